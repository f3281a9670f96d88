/*
 * A photo page. newInstance stores the page's data in the arguments Bundle, which survives
 * recreation, and hands over the shared image cache, which does not. onCreateView takes the photo
 * from the cache or starts an ImageLoadTask for it, then fills in the title and caption. It keeps
 * the caption view so the screen can toggle it later through setCaptionVisible.
 */
package com.mivorio.dev706873.app775933;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption. The photo is registered for
 * the context menu that the screen builds.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_SHOW_CAPTION = "show_caption";

    private AdController imageCache;
    private TextView captionView;

    static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean showCaption, AdController imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_SHOW_CAPTION, showCaption);
        fragment.setArguments(args);
        // A plain field, lost when the system recreates the fragment; onCreateView falls back to
        // the shared instance.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        if (imageCache == null) {
            // A page that the FragmentManager restored after the activity was recreated
            imageCache = AdController.from(getActivity());
        }
        String path = args.getString(ARG_ASSET_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // The tag is set before the lookup, so the task's onPostExecute finds the matching path
        // and sets the photo.
        photo.setTag(path);
        BitmapDrawable drawable = imageCache.getDrawable(path, new ImageLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a hit no task is started. With the tag cleared, no load for this path matches the
            // view and replaces the drawable.
            photo.setTag(null);
        }
        registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // INVISIBLE rather than GONE keeps the caption's space, so toggling it does not shift the
        // layout.
        captionView.setVisibility(args.getBoolean(ARG_SHOW_CAPTION) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped together with the view, so a later setCaptionVisible only updates the arguments.
        captionView = null;
    }

    /**
     * Shows or hides the caption. With immediate, the page is in view, and the caption fades in or
     * out. The state is kept in the arguments, so a recreated page has it too.
     */
    void setCaptionVisible(boolean show, boolean immediate) {
        // Assumes the fragment was made through newInstance; otherwise getArguments returns null.
        getArguments().putBoolean(ARG_SHOW_CAPTION, show);
        if (captionView != null) {
            captionView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            if (immediate) {
                // Showing fades alpha from 0 to 1 and hiding from 1 to 0. The visibility is
                // already final when the fade is posted to run from the view's queue.
                Animation fade = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
                fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                captionView.post(new AnimationStarter(captionView, fade));
            }
        }
    }
}
