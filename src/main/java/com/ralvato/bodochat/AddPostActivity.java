/*
 * Lets the user compose a post made of text plus either one square-cropped image or one video,
 * preview it, and send it to the server. Picking goes through a permission check, then either the
 * system photo picker (API 33 and up) or an ACTION_PICK intent. Images come back through UCrop
 * into onActivityResult; videos go through a path lookup that either previews the file directly or
 * re-encodes an oversized one into the cache file my.mp4. The fields bitmap and mVideoUri carry
 * the chosen media between these callbacks and onConfirmClick, which checks bitmap first, so a
 * held image is sent in preference to a video. Image posts go through a Volley queue and videos
 * through a Retrofit multipart call, and both report back through onPostResponse and onPostError.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.daasuu.mp4compose.composer.Mp4Composer;
import com.google.gson.GsonBuilder;
import com.google.gson.Strictness;
import com.yalantis.ucrop.UCrop;

import ir.tapsell.plus.VideoUploadCallback;
import ir.tapsell.plus.VideoUploadService;
import ir.tapsell.plus.BitrateReduceListener;
import ir.tapsell.plus.VideoShrinkListener;
import ir.tapsell.plus.p1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddPostActivity extends AppCompatActivity {

    private EditText post_et;
    private ImageView post_iv;
    private PlayerView post_vv;
    private ViewGroup post_iv_parent , post_vv_parent , add_items_vg;
    /**
     * Rotated, decoded image waiting to be posted. Null means no image is chosen, which both the
     * add buttons and onConfirmClick test.
     */
    private Bitmap bitmap;
    /**
     * Source of the video shown in the preview and later uploaded, or null when no video is
     * chosen. It holds a plain file path parsed as a Uri, not a content Uri.
     */
    private Uri mVideoUri;
    private ExoPlayer exoplayer;
    public CheckBox commenting_checkbox;
    private RequestQueue requestQueue;
    private StringRequest stringRequestPost;
    private VideoUploadService retrofitApiService;
    /**
     * True only when the cached user response parsed in onCreate has a "videos" array with no
     * meaningful entry. Together with a nonzero subscription it gates video picking.
     */
    private boolean numOfVideosLessThanOne;

    /**
     * Result of the legacy image pick (below API 33), handed to onImagePickResult, which starts
     * the crop.
     */
    ActivityResultLauncher<Intent> mGetContent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onImagePickResult(result));

    /**
     * Photo picker result for images. The lambda gets null when the user backs out, which
     * onImageUriSelected ignores.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaImage =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                onImageUriSelected(uri);
            });

    /**
     * Photo picker result for videos, resolved to a file path by onVideoUriSelected.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaVideo =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                onVideoUriSelected(uri);
            });

    /**
     * Result of the legacy video pick (below API 33), handled by onVideoPickResult.
     */
    ActivityResultLauncher<Intent> mGetContent2 = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onVideoPickResult(result));

    /**
     * Reads the EXIF orientation tag from the file at uriPathFinal and rotates the decoded bitmap
     * to match. Tags other than 90, 180 and 270, including undefined and the mirrored variants,
     * return the input unchanged. An IOException, for example when the path is empty or the file
     * can't be opened, also returns it unrotated.
     */
    private Bitmap GetOriginalRotatedBitMap(Bitmap bitMap, String uriPathFinal) {

        ExifInterface exifInterface;

        try {
            exifInterface = new ExifInterface(uriPathFinal);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateImage(bitMap, 90);
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateImage(bitMap, 180);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateImage(bitMap, 270);
                default:
                    return bitMap;
            }
        } catch (IOException e) {
            return bitMap;
        }
    }

    /**
     * Builds a new bitmap through a rotation matrix with filtering on. A 90 or 270 degree turn
     * swaps the dimensions, so a 400x300 input becomes 300x400.
     */
    private Bitmap rotateImage(Bitmap source, float degree) {

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Checks image read access by API level. On 34 and up either the full image grant or the
     * user-selected partial grant is enough, on 33 only READ_MEDIA_IMAGES counts, and below 33
     * READ_EXTERNAL_STORAGE is checked.
     */
    private boolean isAllowedPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED) |
                   (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    == PackageManager.PERMISSION_GRANTED);
        }
        else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU)
        {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED;
        }
        else
        {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Uses the same level split as isAllowedPermission, but for video access with
     * READ_MEDIA_VIDEO.
     */
    private boolean isAllowedPermission2() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO)
                    == PackageManager.PERMISSION_GRANTED) |
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                            == PackageManager.PERMISSION_GRANTED);
        }
        else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU)
        {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO)
                    == PackageManager.PERMISSION_GRANTED;
        }
        else
        {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Asks for the permissions that isAllowedPermission checks, under request code 125.
     * onRequestPermissionsResult uses that code to resume with pickImage.
     */
    private void requestPermission(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}, 125);
        }
        else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES},125);
        }
        else
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},125);
        }
    }

    /**
     * Video counterpart of requestPermission, under request code 126, which
     * onRequestPermissionsResult maps back to pickVideo.
     */
    private void requestPermission2(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}, 126);
        }
        else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_VIDEO},126);
        }
        else
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},126);
        }
    }

    /**
     * On API 33 and up the photo picker is used, limited to images. Below that an ACTION_PICK on
     * external image media is launched, and its result goes through mGetContent instead.
     */
    private void pickImage() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            pickMediaImage.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mGetContent.launch(intent);
        }
}

    /**
     * Same split as pickImage, for videos: the photo picker limited to video from API 33,
     * otherwise ACTION_PICK on external video media via mGetContent2.
     */
    private void pickVideo() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            pickMediaVideo.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE)
                    .build());
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            mGetContent2.launch(intent);
        }
    }

    /**
     * Shown when an image is already chosen. Item 0 of R.array.post picks a replacement; any other
     * item drops the image, hides the preview and brings back the add buttons.
     */
    private void showChooseDialog() {

        AlertDialog.Builder builder;
        builder=new AlertDialog.Builder(this);
        builder.setItems(R.array.post, (dialogInterface, which) -> {

            if (which==0){
                pickImage();
            }
            else {
                post_iv_parent.setVisibility(View.GONE);
                post_vv_parent.setVisibility(View.GONE);
                add_items_vg.setVisibility(View.VISIBLE);
                // Clearing bitmap lets the next tap on the add button start a fresh pick, and
                // stops onConfirmClick from sending the old image.
                bitmap=null;
            }
        });
        AlertDialog dialog =builder.create();
        dialog.show();
    }

    /**
     * Looks up the DATA column for the uri through the content resolver. It returns an empty
     * string when the query gives no cursor, no row or a null value, so callers never get null.
     */
    private String getPath(Uri uri) {

        String[] projection = { MediaStore.Images.Media.DATA };
        String result = null;

        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst())
                result = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            cursor.close();
        }
        return (result == null) ? "" : result;
    }

    /**
     * Shows the video preview and keeps u as the video to upload. A null u falls back to the cache
     * file my.mp4, which is where TrimVideo, ReduceBitrateVideo and ReduceSizeVideo write.
     */
    public final void SetVideoInPlayerView(Uri u){

        if (u == null)
        {
            u=Uri.parse(getCacheDir()+"/my.mp4");
        }

        post_iv_parent.setVisibility(View.GONE);
        post_vv_parent.setVisibility(View.VISIBLE);
        add_items_vg.setVisibility(View.GONE);

        mVideoUri = u;

        // setMediaItem replaces any earlier item, so showing a new video swaps the preview rather
        // than queueing it.
        post_vv.setPlayer(exoplayer);
        // Build the media item.
        MediaItem mediaItem = MediaItem.fromUri(mVideoUri);
        // Set the media item to be played.
        exoplayer.setMediaItem(mediaItem);
        // Prepare the player.
        exoplayer.prepare();
        // Start the playback.
        exoplayer.play();
    }

    /**
     * Shown when a video is already chosen. Item 0 of R.array.postv picks a replacement; any other
     * item drops the video.
     */
    private void showChooseDialog2() {

        AlertDialog.Builder builder;
        builder=new AlertDialog.Builder(this);
        builder.setItems(R.array.postv, (dialogInterface, which) -> {

            if (which==0){
                pickVideo();
            }
            else {
                post_iv_parent.setVisibility(View.GONE);
                post_vv_parent.setVisibility(View.GONE);
                add_items_vg.setVisibility(View.VISIBLE);
                // Clearing mVideoUri re-enables picking on the next tap and keeps onConfirmClick
                // from uploading. stop and clearMediaItems then empty the preview player.
                mVideoUri = null;
                exoplayer.stop();
                exoplayer.clearMediaItems();
            }
        });

        AlertDialog dialog =builder.create();
        dialog.show();
    }

    /**
     * Sends the video at fileUri, with the user name and post text, as a multipart form. If the
     * file is 20971520 bytes (20 * 1024 * 1024, that is 20 MB) or larger, it shows a toast
     * instead. mVideoUri holds a plain path, so its string form is that path.
     */
    private void uploadFile(Uri fileUri, String text) {

        File file = new File(String.valueOf(fileUri));
        if ( file.length() < 20971520 ) {

            // The dialog is handed to VideoUploadCallback; onPostResponse and onPostError are
            // where it gets dismissed.
            final ProgressDialog dialog1= new ProgressDialog(this);
            dialog1.setMessage(getString(R.string.addpost_act_sending_post));
            dialog1.setCancelable(false);
            dialog1.show();

            RequestBody requestFile =
                    RequestBody.create(
                            MediaType.parse("*/*"),
                            file
                    );

            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            RequestBody username =
                    RequestBody.create(
                            MultipartBody.FORM,
                            Globals.getMyUserName(this)
                    );
            RequestBody text1 =
                    RequestBody.create(
                            MultipartBody.FORM,
                            text
                    );

            Call call = retrofitApiService.a(username,text1, body);
            // 10*60 = 600 seconds, the same ten minutes as the OkHttp write timeout set in
            // onCreate, so the call-level timeout does not end a long upload sooner.
            call.timeout().timeout(10*60, TimeUnit.SECONDS);
            call.enqueue(new VideoUploadCallback(1, this, dialog1));
        }
        else
        {
            Toast.makeText(this,R.string.video_should_under20mb,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First re-encode pass for an oversized video. It keeps only 0 to 60000 ms (60 * 1000) of
     * srcPath and writes the result to the cache file my.mp4, giving VideoShrinkListener the
     * dialog, the source path and 0.
     */
    private void TrimVideo(ProgressDialog dialog, String srcPath) {

        // Re-encode the source into the cache file my.mp4
        Mp4Composer tc = new Mp4Composer(
                srcPath,
                getCacheDir()+ "/"+ "my.mp4"
        );
        tc.trim(0, 60 * 1000L);
        tc.listener(new VideoShrinkListener(this,dialog,srcPath,0));
        tc.start();
    }

    /**
     * Pass over the same source with the same 60 second trim plus a video bitrate of 360*1000 =
     * 360000. It again writes over my.mp4, and BitrateReduceListener gets 2.
     */
    public final void ReduceBitrateVideo(ProgressDialog dialog, String srcPath) {

        Mp4Composer tc = new Mp4Composer(
                srcPath,
                getCacheDir()+ "/"+ "my.mp4"
        );
        tc.trim(0, 60 * 1000L);
        tc.videoBitrate(360*1000);
        tc.listener(new BitrateReduceListener(this,2,dialog,srcPath));
        tc.start();
    }

    /**
     * Reads the width and height of the current my.mp4, then re-encodes srcPath into that same
     * file at half of each, with the 60 second trim and the 360000 bitrate. For example 1920x1080
     * gives 960x540, and integer division drops odd remainders, so 1281 becomes 640. The
     * dimensions must be read before the new composer overwrites my.mp4. Missing width or height
     * metadata makes parseInt throw.
     */
    public final void ReduceSizeVideo(ProgressDialog dialog, String srcPath) {

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(getCacheDir()+ "/"+ "my.mp4");

        int videoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int videoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

        try {
            // release is declared to throw IOException; it is rethrown unchecked so the method
            // needs no throws clause.
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        Mp4Composer tc = new Mp4Composer(
                srcPath,
                getCacheDir()+ "/"+ "my.mp4"
        );
        tc.trim(0, 60 * 1000L);
        tc.videoBitrate(360*1000);
        // Half of the current width and height
        tc.size(videoWidth/2,videoHeight/2);
        tc.listener(new VideoShrinkListener(this,dialog,srcPath,1));
        tc.start();
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and then as Base64, shrinking it first until the
     * JPEG fits the size limit. Each loop pass scales both sides by 0.9, which keeps about 81% of
     * the pixels: a 3000x2000 image goes to 2700x1800, then 2430x1620, and so on.
     */
    public final String getStringImageFromBitmap(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] data = byteArrayOutputStream.toByteArray();

        // Scale down until the JPEG is at most 1 MB
        while (data.length/1024 > 1024 )
        {
            byteArrayOutputStream = new ByteArrayOutputStream();
            int newWidth = (int) (bitmap.getWidth() * 0.9);
            int newHeight = (int) (bitmap.getHeight() * 0.9);
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            data = byteArrayOutputStream.toByteArray();
        }
        String encodedImage = Base64.encodeToString(data, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Legacy picker path: only an OK result with a data Uri starts the crop, while a cancel or a
     * missing Uri does nothing.
     */
    private void onImagePickResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Both image paths crop to 1:1 into the same cache file, so each crop overwrites the
            // previous one. The result arrives in onActivityResult under UCrop.REQUEST_CROP.
            UCrop.Options uCropOptions = new UCrop.Options();
            uCropOptions.setActiveControlsWidgetColor(getResources().getColor(R.color.colorPrimary));
            uCropOptions.withAspectRatio(1, 1);

            if (result.getData() != null) {
                if (result.getData().getData() != null) {
                    Uri sourceUri = result.getData().getData();
                    Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "myImageForUploadInBodochat.jpg"));
                    UCrop.of(sourceUri, destinationUri)
                            .withOptions(uCropOptions)
                            .start(AddPostActivity.this);
                }
            }
        }
    }

    /**
     * Photo picker path to the same square crop as onImagePickResult. A null uri means the picker
     * was dismissed.
     */
    private void onImageUriSelected(Uri uri) {
        if (uri != null) {
            UCrop.Options uCropOptions = new UCrop.Options();
            uCropOptions.setActiveControlsWidgetColor(getResources().getColor(R.color.colorPrimary));
            uCropOptions.withAspectRatio(1, 1);

            Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "myImageForUploadInBodochat.jpg"));
            UCrop.of(uri, destinationUri)
                    .withOptions(uCropOptions)
                    .start(AddPostActivity.this);
        }
    }

    /**
     * Turns the picked content Uri into a file path via the DATA column. Files under 20971520
     * bytes are previewed directly; larger ones go to TrimVideo behind a non-cancelable wait
     * dialog. A missing cursor, an empty result or a null path all stop the method without
     * changing the current selection.
     */
    private void onVideoUriSelected(Uri uri) {

        // The picker returns null when nothing was chosen
        if (uri == null) {
            return;
        }

        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            String s = cursor.moveToFirst() ? cursor.getString(0) : null;
            cursor.close();

            if (s == null) {
                return;
            }
            File file = new File(s);

            if ( file.length() < 20971520 ) {
                SetVideoInPlayerView(Uri.parse(s));
            }
            else {
                final ProgressDialog dialog= new ProgressDialog(this);
                dialog.setMessage(getString(R.string.profile_act_wait));
                dialog.setCancelable(false);
                dialog.show();
                TrimVideo(dialog, s);
            }
        }
    }

    /**
     * Legacy-picker twin of onVideoUriSelected, with the same path lookup, size threshold and trim
     * fallback. It runs only on RESULT_OK with a data Uri.
     */
    private void onVideoPickResult(ActivityResult result) {

        if (result.getResultCode() == Activity.RESULT_OK) {

            if (result.getData() != null && result.getData().getData() != null) {

                Uri contentURI = result.getData().getData();
                Cursor cursor = getContentResolver().query(contentURI, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
                if (cursor != null) {
                    String s = cursor.moveToFirst() ? cursor.getString(0) : null;
                    cursor.close();

                if (s != null)
                {
                    File file = new File(s);

                    if ( file.length() < 20971520 ) {
                        SetVideoInPlayerView(Uri.parse(s));
                    }
                    else {
                        final ProgressDialog dialog= new ProgressDialog(this);
                        dialog.setMessage(getString(R.string.profile_act_wait));
                        dialog.setCancelable(false);
                        dialog.show();
                        TrimVideo(dialog, s);
                    }
                }
            }
            }
        }
    }

    /**
     * Video picking is allowed when the subscription value is nonzero or the user has no
     * meaningful video yet. With no video chosen it checks or requests access before picking;
     * otherwise it offers replace-or-remove through showChooseDialog2.
     */
    private void onVideoAddClick(View v) {

        if ((Globals.getSubscription(this) != 0 )|numOfVideosLessThanOne)
        {
            if (mVideoUri == null) {
                if (isAllowedPermission2())
                {
                    pickVideo();
                }
                else {
                    requestPermission2();
                }
            } else {
                showChooseDialog2();
            }
        }
        else
        {
            Toast.makeText(this,R.string.have_sub_to_video,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With no image chosen it picks, or asks for access first. With one chosen it offers
     * replace-or-remove.
     */
    private void onImageAddClick(View v) {

        if (bitmap == null) {
            if (isAllowedPermission()) {
                pickImage();
            } else {
                requestPermission();
            }
        } else {
            showChooseDialog();
        }
    }

    private void onCancelClick(View v) {
        onBackPressed();
    }

    /**
     * Receives the UCrop result. A null data Intent skips everything, including the super call. On
     * success the cropped file is decoded, rotated by its EXIF orientation and kept in bitmap, and
     * the image preview replaces the add buttons. UCrop.RESULT_ERROR only shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (data != null) {
            super.onActivityResult(requestCode, resultCode, data);

            if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP)
            {
                Uri imageUri = UCrop.getOutput(data);

                InputStream imageStream = null;

                try {

                    if (imageUri != null) {
                        imageStream = getContentResolver().openInputStream(imageUri);
                    }
                    post_iv_parent.setVisibility(View.VISIBLE);
                    post_vv_parent.setVisibility(View.GONE);
                    add_items_vg.setVisibility(View.GONE);

                    Bitmap b=BitmapFactory.decodeStream(imageStream);
                    bitmap=b;
                    // The EXIF orientation is read from the path that getPath resolves for the
                    // crop output, and an empty path leaves the image unrotated.
                    Bitmap fbitmap = GetOriginalRotatedBitMap(b,getPath(imageUri));
                    bitmap=fbitmap;
                    post_iv.setImageBitmap(fbitmap);

                } catch (FileNotFoundException e) {}
                finally {
                    // The stream is closed in finally whether decoding succeeded or a
                    // FileNotFoundException was swallowed.
                    if (imageStream != null) {
                        try {
                            imageStream.close();
                        } catch (IOException ignored) {}
                    }
                }
            }
            else if (resultCode == UCrop.RESULT_ERROR)
            {
                Toast.makeText(AddPostActivity.this, getString(R.string.addpost_act_error_try), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Tapping post_iv behaves like the image add button: it picks when no image is set, and offers
     * replace-or-remove when one is.
     */
    private void onPhotoButtonClick(View v) {

        if (bitmap == null) {
            if (isAllowedPermission()) {
                pickImage();
            } else {
                requestPermission();
            }
        } else {
            showChooseDialog();
        }
    }

    /**
     * Tapping post_vv mirrors onVideoAddClick, with the same subscription gate.
     */
    private void onVideoButtonClick(View v) {

        if ((Globals.getSubscription(this) != 0 )|numOfVideosLessThanOne) {

            if (mVideoUri == null) {

                if (isAllowedPermission2()) {
                    pickVideo();
                } else {
                    requestPermission2();
                }
            } else {
                showChooseDialog2();
            }
        }
        else
        {
            Toast.makeText(this,R.string.have_sub_to_video,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses what to send from the shared state. An image wins over a video, a video is uploaded
     * only when no image is held, and with neither a toast asks for content. The text is trimmed,
     * so whitespace-only text is sent as empty.
     */
    private void onConfirmClick(View v) {

        String text = post_et.getText().toString().trim();

        if (bitmap == null)
        {
            if (mVideoUri == null)
            {
                Toast.makeText(this,getString(R.string.addpost_act_cant_empty_img),Toast.LENGTH_LONG).show();
            }
            else {
                exoplayer.stop();
                uploadFile(mVideoUri,text);
            }
        }
        else
        {
            Post(bitmap,text);
        }
    }

    private void onCloseClick(View v) {
        onBackPressed();
    }

    /**
     * Sends an image post through the Volley queue. The request gets the response and error
     * handlers, the bitmap and the text. The non-cancelable dialog stays up until one of the
     * handlers dismisses it.
     */
    private void Post(Bitmap p, String text) {

        final ProgressDialog dialog= new ProgressDialog(this);
        dialog.setMessage(getString(R.string.addpost_act_sending_post));
        dialog.setCancelable(false);
        dialog.show();

        stringRequestPost = new p1(this,
                response -> onPostResponse(dialog,response),
                error -> onPostError(dialog,error),p,text);

        // 100000 ms (100 s) timeout and 0 retries, so a slow server gets one attempt and a retry
        // cannot send the same post twice.
        stringRequestPost.setRetryPolicy(new DefaultRetryPolicy(100000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // This tag matches the one onDestroy passes to cancelAll.
        stringRequestPost.setTag("AddPostActivity");
        requestQueue.add(stringRequestPost);
    }

    /**
     * Handles the server's JSON answer for both image and video posts. "status", "stnum" and
     * "allowed" are read with getters that throw when a key is missing or mistyped. Such a reply
     * therefore only dismisses the dialog, with no message and no navigation.
     */
    private void onPostResponse(ProgressDialog dialog, String s) {

        try {
            JSONObject jo = new JSONObject(s);

            boolean ok = jo.getBoolean("status");
            int stnum = jo.getInt("stnum");
            // Maps the server code to a string resource by name, so stnum 3 looks up
            // srvrmsg_num_3. An unknown name gives 0, which means an empty message and no toast.
            int msgId = getResources().getIdentifier("srvrmsg_num_"+stnum, "string", getPackageName());
            String msg = msgId != 0 ? getString(msgId) : "";

            // When "allowed" is false, the stored user name is cleared and the login screen opens
            // as a new task over a cleared stack.
            if (jo.getBoolean("allowed")) {
            }
            else
            {
                Globals.setMyUserName(this,null);
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            // A successful post closes this screen; on failure the screen stays open so the user
            // can send again.
            if (ok)
            {
                onBackPressed();
            }

            dialog.dismiss();
            if (!msg.isEmpty()) Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

        } catch (JSONException ignored) {
            dialog.dismiss();
        }
    }

    // Forwarders for VideoUploadCallback, the video upload callback.
    public static void onVideoUploadResponse(AddPostActivity activity, ProgressDialog dialog, String response) { activity.onPostResponse(dialog, response); }
    /**
     * Wrapping the Throwable in a VolleyError lets the video path reuse onPostError unchanged.
     */
    public static void onVideoUploadError(AddPostActivity activity, ProgressDialog dialog, Throwable t) { activity.onPostError(dialog, new VolleyError(t)); }

    /**
     * Any network failure dismisses the progress dialog and shows a generic connection error; the
     * error itself is not inspected.
     */
    private void onPostError(ProgressDialog dialog, VolleyError error) {

        dialog.dismiss();
        Toast.makeText(this,getString(R.string.addpost_act_server_connection_error),Toast.LENGTH_LONG).show();
    }

    /**
     * Sets up the Volley queue for image posts, a Retrofit service for video uploads, the preview
     * player, and the views with their click handlers. It also decides the video allowance from
     * the cached user response.
     */
    @Override
    @OptIn(markerClass = UnstableApi.class) public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post);

        requestQueue = Volley.newRequestQueue(this);

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient strictness lets Gson accept replies that are not strict JSON.
        gsonBuilder.setStrictness(Strictness.LENIENT);
        com.google.gson.Gson gson = gsonBuilder.create();

        // Connect and read stop after 60 s, but writes get 10 minutes, since a video body of up to
        // 20 MB is streamed through this client.
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(10*60, TimeUnit.SECONDS)
                .build();

        retrofitApiService = new Retrofit.Builder()
                .baseUrl("https://api.example/app/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(VideoUploadService.class);

        // One player serves the whole activity lifetime and is released in onDestroy.
        exoplayer = new ExoPlayer.Builder(this).build();

        commenting_checkbox = findViewById(R.id.commenting_checkbox);
        post_iv_parent = findViewById(R.id.post_iv_parent);
        post_vv_parent = findViewById(R.id.post_vv_parent);
        post_iv = findViewById(R.id.post_iv);
        post_vv = findViewById(R.id.post_vv);
        final ImageView btn_add = findViewById(R.id.image_add);
        final ImageView btn_add_v = findViewById(R.id.video_add);
        add_items_vg = findViewById(R.id.add_items_vg);

        // Starts false, so any parse failure, such as an unreadable response or a missing "videos"
        // key, leaves video picking to the subscription alone. It becomes true only once the array
        // is read, and the first meaningful entry turns it back to false.
        numOfVideosLessThanOne = false;
        try {

            String s = Globals.getUserFragResponse(this);

            JSONObject jo = new JSONObject(s);

            JSONArray videos = jo.getJSONArray("videos");
            numOfVideosLessThanOne = true;
            for (int i=0;i<videos.length();i++)
            {
                if (Globals.isMeaningfulString(videos.getString(i)))
                {
                    numOfVideosLessThanOne = false;
                    break;
                }
            }

        } catch (JSONException e) { }

        btn_add.setOnClickListener(this::onImageAddClick);
        btn_add_v.setOnClickListener(this::onVideoAddClick);
        post_iv.setOnClickListener(this::onPhotoButtonClick);
        post_vv.setOnClickListener(this::onVideoButtonClick);

        // The controller hides after 2000 ms, and the skip, seek and subtitle buttons are hidden
        // because the preview holds a single clip.
        post_vv.setControllerShowTimeoutMs(2000);
        post_vv.setShowPreviousButton(false);
        post_vv.setShowNextButton(false);
        post_vv.setShowRewindButton(false);
        post_vv.setShowFastForwardButton(false);
        post_vv.setShowSubtitleButton(false);

        // INVISIBLE rather than GONE keeps the settings button's space in the controller layout
        // while hiding it.
        post_vv.findViewById(androidx.media3.ui.R.id.exo_settings).setVisibility(View.INVISIBLE);

        post_et = findViewById(R.id.post_et);
        Button confirm = findViewById(R.id.confirm_btn);
        confirm.setOnClickListener(this::onConfirmClick);
        View btnClose = findViewById(R.id.close_btn);
        btnClose.setOnClickListener(this::onCloseClick);
        View btnCancel = findViewById(R.id.cancel_btn);
        btnCancel.setOnClickListener(this::onCancelClick);
    }

    /**
     * Cancels the pending tagged requests, stops the queue, cancels the last image post explicitly
     * and releases the player. Cancelled Volley requests do not deliver to their listeners
     * afterwards.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        if (requestQueue != null)
        {
            requestQueue.cancelAll("AddPostActivity");
            requestQueue.stop();
        }

        if (stringRequestPost != null)
        {
            stringRequestPost.cancel();
        }
        exoplayer.release();
    }

    /**
     * Resumes the pick the user asked for once access is granted: code 125 leads to pickImage and
     * code 126 to pickVideo. With two results (the API 34 request) either grant is enough,
     * matching the either-or check in isAllowedPermission and isAllowedPermission2. An empty
     * result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 125 && grantResults.length > 0)
        {
            if (grantResults.length == 1)
            {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    pickImage();
                }
            }
            else if (grantResults.length == 2)
            {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED | grantResults[1] == PackageManager.PERMISSION_GRANTED)
                {
                    pickImage();
                }
            }
        }

        if (requestCode == 126 && grantResults.length > 0)
        {
            if (grantResults.length == 1)
            {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    pickVideo();
                }
            }
            else if (grantResults.length == 2)
            {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED | grantResults[1] == PackageManager.PERMISSION_GRANTED)
                {
                    pickVideo();
                }
            }
        }
    }

    /**
     * Playback stops whenever the activity leaves the foreground. stop leaves the player idle, and
     * SetVideoInPlayerView prepares it again when a video is shown.
     */
    @Override
    public void onStop() {
        super.onStop();
        exoplayer.stop();
    }

    /**
     * Does the same as onStop, so playback also halts when the activity is only paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        exoplayer.stop();
    }
}
