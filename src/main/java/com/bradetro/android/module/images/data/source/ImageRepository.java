/*
 * Forwards both image operations unchanged to the data source given at construction, and adds no
 * logic of its own.
 */
package com.bradetro.android.module.images.data.source;

import com.bradetro.android.module.images.model.ImageUploadRequest;

import java.io.File;

public class ImageRepository implements ImageDataSource {

    public static ImageRepository INSTANCE = null;

    public ImageDataSource mRemoteDataSource;

    public ImageRepository(ImageDataSource imageRemoteDataSource) {
        // A null source is rejected here, at construction, rather than failing later on the first
        // forwarded call.
        if (imageRemoteDataSource == null) {
            throw new NullPointerException();
        }
        this.mRemoteDataSource = imageRemoteDataSource;
    }

    @Override
    public void initUploadRequest(String assetTag, ImagesCallback<ImageUploadRequest> callBack) {
        mRemoteDataSource.initUploadRequest(assetTag, callBack);
    }

    @Override
    public void uploadImage(String uploadRequestUrl, File file, ImageUploadRequest.Input[] inputs,
                            ImagesCallback<Void> callBack) {
        mRemoteDataSource.uploadImage(uploadRequestUrl, file, inputs, callBack);
    }
}
