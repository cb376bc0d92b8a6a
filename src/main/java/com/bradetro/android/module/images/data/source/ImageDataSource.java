/*
 * Contract for the two-step image upload: first request upload data for an asset tag, then upload
 * a file using that data's inputs.
 */
package com.bradetro.android.module.images.data.source;

import com.bradetro.android.module.images.model.ImageUploadRequest;

import java.io.File;

public interface ImageDataSource {

    void initUploadRequest(String assetTag, ImagesCallback<ImageUploadRequest> callback);

    void uploadImage(String uploadRequestUrl, File file, ImageUploadRequest.Input[] inputs,
            ImagesCallback<Void> callback);

}
