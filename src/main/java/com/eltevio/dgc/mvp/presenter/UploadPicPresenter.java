package com.eltevio.dgc.mvp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.dgc.entity.api.CommUpImgApi;
import com.eltevio.dgc.mvp.view.HeadPicCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import selnotia.dnvlang.R;

/**
 * Uploads a picture to the server (comm/comm_up_img) and tells the callback how it went.
 */
public class UploadPicPresenter {
    final Context context;
    final HeadPicCallback callback;

    public UploadPicPresenter(Context context, HeadPicCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Uploads the picture file at path in a part named by its kind ("user": a head picture), as
     * it is or, when compress, encoded again as a JPEG.
     */
    public void upload(String path, String kind, boolean compress) {
        // The loading text is shown before the request body is built.
        callback.onUploadStart(context.getString(R.string.me_head_uploading));
        // The file name goes into the part in both branches, including for the re-encoded bytes.
        File file = new File(path);
        RequestBody body;
        if (compress) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG quality is 80 of 100, and decodeFile loads the whole picture into memory before
            // encoding it.
            BitmapFactory.decodeFile(path).compress(Bitmap.CompressFormat.JPEG, 80, out);
            body = RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray());
        } else {
            body = RequestBody.create(MediaType.parse("image/*"), file);
        }
        // kind names the form part. The subscriber keeps path so the local picture can be shown
        // after a success.
        ApiClient.getInstance().uploadCommImage(MultipartBody.Part.createFormData(kind, file.getName(), body))
                .compose(SchedulerUtil.<CommUpImgApi>applySchedulers())
                .subscribe(new UploadPicSubscriber(callback, path));
    }
}

/**
 * Passes the upload's answer to the callback.
 */
class UploadPicSubscriber extends ApiSubscriber<CommUpImgApi> {
    final HeadPicCallback callback;
    final String path;

    UploadPicSubscriber(HeadPicCallback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    /**
     * Nothing happens on completion, because onNext has already reported the outcome.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(CommUpImgApi answer) {
        // A ret of false is the server refusing, and it is reported through onUploadFailed with
        // the server's msg, like a network error.
        if (answer.isRet()) {
            callback.onUploadSuccess(answer.getImg_id(), path);
        } else {
            callback.onUploadFailed(answer.getMsg());
        }
    }

    @Override
    protected void onError(ApiException apiException) {
        callback.onUploadFailed(apiException.getErrorMessage());
    }
}
