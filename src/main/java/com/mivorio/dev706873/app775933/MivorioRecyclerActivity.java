/*
 * An abstract section list. onCreate applies the theme, then setupActivity inflates
 * photo_index_main, then the RecyclerView gets a vertical layout and a SectionAdapter over
 * getActivityClassNames. Each row turns a relative class name into an explicit intent and labels
 * itself with that activity's manifest label. A tap opens it through Navigator, so an interstitial
 * may show first.
 */
package com.mivorio.dev706873.app775933;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists the app's sections, each under its activity's label from the manifest. A tap
 * opens that section.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate and come before findViewById, because the recycler
        // exists only once the content view is set.
        setupActivity();

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SectionAdapter(getActivityClassNames()));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    private final class SectionAdapter extends RecyclerView.Adapter {
        private final String[] classNames;

        SectionAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is used.
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, because a recycled holder may now show
                    // another row.
                    Navigator.startActivity(MivorioRecyclerActivity.this, sectionIntent(holder.getAdapterPosition()));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView label = (TextView) holder.itemView;
            try {
                PackageManager pm = getPackageManager();
                label.setText(pm.getActivityInfo(sectionIntent(position).getComponent(), 0).loadLabel(pm));
            } catch (PackageManager.NameNotFoundException e) {
                // When the manifest has no such activity, the raw relative class name is shown
                // instead.
                label.setText(classNames[position]);
            }
        }

        private Intent sectionIntent(int position) {
            // For example, Gallery142554 becomes this app's package name followed by
            // .Gallery142554.
            return new Intent().setClassName(MivorioRecyclerActivity.this, getPackageName() + "." + classNames[position]);
        }
    }
}
