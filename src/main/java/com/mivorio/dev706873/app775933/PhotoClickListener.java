/*
 * Callback from the photo grid with the adapter position of the tapped photo.
 */
package com.mivorio.dev706873.app775933;

/**
 * Told which photo of the grid was tapped.
 */
interface PhotoClickListener {
    void onPhotoSelected(int position);
}
