/*
 * Callbacks for a picked local image path and for its upload URL, which may be null.
 */
package com.obraren.droid.profile.event;

import android.support.annotation.Nullable;

public interface ImageUploadedListener {
	void onImageSelected(String imagePath);

	void onImageUploaded(@Nullable String imageUrl);
}
