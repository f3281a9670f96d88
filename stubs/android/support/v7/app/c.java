/*
 * Stand-in for the support library's AlertDialog builder under its short names: b(message) sets the
 * message, a(listener) and b(listener) the positive and negative buttons, a() creates the dialog.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class c {
    public static class a extends AlertDialog.Builder {
        public a(Context context) {
            super(context);
        }

        public a b(CharSequence message) {
            setMessage(message);
            return this;
        }

        @Override
        public a a(DialogInterface.OnClickListener listener) {
            super.a(listener);
            return this;
        }

        @Override
        public a b(DialogInterface.OnClickListener listener) {
            super.b(listener);
            return this;
        }

        public android.app.AlertDialog a() {
            return create();
        }
    }
}
