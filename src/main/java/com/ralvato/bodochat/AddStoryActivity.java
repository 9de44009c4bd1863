/*
 * Lets the user pick an image, crop it and upload it as a story, with no screen of its own.
 * onCreate checks the media read permission and either opens a picker or asks for the permission.
 * The picked image goes to UCrop with a 1:2 aspect ratio, and its result comes back through
 * onActivityResult. There the cropped file is decoded, turned upright from its EXIF orientation
 * and sent by Story, with a progress dialog shown until the response or error handler runs. The
 * static on* methods let the callback objects reach the private handlers, and onDestroy cancels
 * any upload still in flight.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.yalantis.ucrop.UCrop;

import ir.tapsell.plus.StoryUploadCallbacks;
import ir.tapsell.plus.StoryPickerCallback;
import ir.tapsell.plus.ChatApiRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AddStoryActivity extends AppCompatActivity {

    /**
     * Created in onCreate; Story and onDestroy both depend on it.
     */
    private RequestQueue requestQueue;
    /**
     * Both launchers are registered as field initializers because AndroidX requires
     * registerForActivityResult before the activity is started. mGetContent serves the ACTION_PICK
     * path below API 33, and pickMediaImage serves the system photo picker from API 33.
     */
    ActivityResultLauncher<Intent> mGetContent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new StoryPickerCallback(this, 0));
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaImage =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new StoryPickerCallback(this, 1));
    /**
     * Kept so onDestroy can cancel the last upload directly as well as by tag.
     */
    private StringRequest stringRequestStory;

    /**
     * Only the three plain rotations are corrected; undefined, normal, flipped or transposed
     * orientations return the bitmap unchanged. If the path cannot be read, the IOException is
     * swallowed and the bitmap is also returned as it came in.
     */
    private Bitmap GetOriginalRotatedBitMap(Bitmap imageBitmap, String imagePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                imageBitmap = rotateImage(imageBitmap, 180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                imageBitmap = rotateImage(imageBitmap, 90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                imageBitmap = rotateImage(imageBitmap, 270);
            }
        } catch (IOException iOException) {
        }
        return imageBitmap;
    }

    /**
     * The same dialog goes to both the success and the error callback, so whichever handler
     * receives it can dismiss it. The dialog cannot be cancelled, so the user waits for one of
     * them.
     */
    private void Story(Bitmap bitmap) {
        ProgressDialog pdialog = new ProgressDialog(this);
        pdialog.setMessage(getString(R.string.addstory_act_sending_story));
        pdialog.setCancelable(false);
        pdialog.show();
        StringRequest stringRequestStory = new ChatApiRequest(this, new StoryUploadCallbacks(this, pdialog),
                new StoryUploadCallbacks(this, pdialog), bitmap);
        this.stringRequestStory = stringRequestStory;
        // Uses a 100 s timeout with zero retries, so a slow or failed upload goes straight to the
        // error callback instead of being sent again.
        this.stringRequestStory.setRetryPolicy(new DefaultRetryPolicy(100000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // This tag must match the one onDestroy passes to cancelAll.
        this.stringRequestStory.setTag("AddStoryActivity");
        requestQueue.add(stringRequestStory);
    }

    /**
     * Reads the MediaStore DATA column of the first row. It returns an empty string when the query
     * gives no cursor, no row or a null value, so callers never receive null.
     */
    private String getPath(Uri uri) {
        String[] strArr = {MediaStore.Images.Media.DATA};
        Cursor query = getContentResolver().query(uri, strArr, null, null, null);
        String str = null;
        if (query != null) {
            if (query.moveToFirst()) {
                str = query.getString(query.getColumnIndexOrThrow(strArr[0]));
            }
            query.close();
        }
        return str == null ? "" : str;
    }

    /**
     * Encodes at JPEG quality 100 and only shrinks dimensions, never quality, to meet the limit.
     */
    public final String getStringImageFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, arrayOutputStream);

        // Scale the image down by 10% at a time until the JPEG is at most 1 MB
        byte[] imageBytes = arrayOutputStream.toByteArray();
        // Integer division rounds down, so an output of 1,049,599 bytes counts as 1024 KB and
        // passes; the loop runs only from 1025 KB upward.
        int fileSizeInKB = imageBytes.length / 1024;
        int maxSizeInKB = 1024;
        while (fileSizeInKB > maxSizeInKB) {
            arrayOutputStream = new ByteArrayOutputStream();

            // Each pass truncates both sides to 90 %. For example, 2000x4000 becomes 1800x3600 and
            // then 1620x3240, which cuts the pixel count to about 81 % per pass.
            int newWidth = (int) (bitmap.getWidth() * 0.9);
            int newHeight = (int) (bitmap.getHeight() * 0.9);
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, arrayOutputStream);

            imageBytes = arrayOutputStream.toByteArray();
            fileSizeInKB = imageBytes.length / 1024;
            }
        // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
        return Base64.encodeToString(imageBytes, 0);
    }

    /**
     * A result of 0 is PERMISSION_GRANTED. On API 34 and above, either full image access or
     * partial user-selected access counts. API 33 checks READ_MEDIA_IMAGES, and older versions
     * check READ_EXTERNAL_STORAGE. The branches match the permission sets asked for in
     * requestPermission.
     */
    private boolean isAllowedPermission() {
        boolean z2;
        boolean z;
        if (Build.VERSION.SDK_INT >= 34) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_MEDIA_IMAGES) == 0) {
                z = true;
            } else {
                z = false;
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == 0) {
                z2 = true;
            } else {
                z2 = false;
            }
            // Both flags are already computed, so the non-short-circuit | gives the same result as
            // ||.
            if (z | z2 ) {
                return true;
            }
            return false;
        } else if (Build.VERSION.SDK_INT == 33) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_MEDIA_IMAGES) == 0) {
                return true;
            }
            return false;
        } else {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {
                return true;
            }
            return false;
        }
    }

    public static void onStoryResponse(AddStoryActivity addStoryActivity, ProgressDialog pdialog, String response) {
        addStoryActivity.handleStoryResponse(pdialog, response);
    }

    public static void onImageSelected(AddStoryActivity addStoryActivity, Uri imageUri) {
        addStoryActivity.handleImageSelected(imageUri);
    }

    /**
     * The reply must contain status, stnum and allowed. If any is missing or of the wrong type, a
     * JSONException dismisses the dialog, closes the activity and shows the generic error.
     */
    private void handleStoryResponse(ProgressDialog pdialog, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            boolean status = jsonObject.getBoolean("status");
            int stnum = jsonObject.getInt("stnum");
            // A stnum without a matching srvrmsg_num_<stnum> string resource falls back to a
            // generic message.
            String strMsg = Globals.getServerMessage(this, stnum, R.string.addstory_act_error_try);

            boolean allowed = jsonObject.getBoolean("allowed");

            // A reply marked not allowed clears the stored user name and opens LoginActivity in a
            // fresh task, whatever the status.
            if (!allowed) {
                Globals.setMyUserName(this, null);
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.addFlags(67108864); // FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(268435456); // FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(32768); // FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent);
            }

            // Only a successful upload closes the activity. On failure it stays open with the
            // server's message shown.
            if (status) {
                onBackPressed();
            }

            pdialog.dismiss();
            Toast.makeText(this, strMsg, Toast.LENGTH_LONG).show();

        } catch (JSONException e) {
            pdialog.dismiss();
            onBackPressed();
            Toast.makeText(this, getString(R.string.addstory_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The error details are not used; any network failure dismisses, closes and shows one
     * connection message.
     */
    private void handleStoryError(ProgressDialog pdialog, VolleyError error) {
        pdialog.dismiss();
        onBackPressed();
        Toast.makeText(this, getString(R.string.addstory_act_server_connection_error), Toast.LENGTH_LONG).show();
    }

    /**
     * Only RESULT_OK is handled. If the result is canceled or carries no URI, nothing happens.
     */
    private void handlePickResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {

                UCrop.Options options = new UCrop.Options();
                options.setActiveControlsWidgetColor(getResources().getColor(R.color.colorPrimary));
                // A 1:2 ratio, width to height, gives a tall portrait crop.
                options.withAspectRatio(1f, 2f);

            if (result.getData() != null && result.getData().getData() != null) {
                    // Each crop writes to the same cache file name, so it overwrites the previous
                    // one. UCrop.start returns through onActivityResult with UCrop.REQUEST_CROP.
                    UCrop.of(result.getData().getData(),
                            Uri.fromFile(new File(getCacheDir(), "myImageForUploadInBodochat.jpg")))
                            .withOptions(options)
                            .start(this);
                }
                
            }

    }

    private void handleImageSelected(Uri imageUri) {
        Uri selectedImage;

            // The photo picker passes null when the user backs out, and in that case no crop
            // starts.
            selectedImage = imageUri;
            if (selectedImage != null) {
                UCrop.Options options = new UCrop.Options();
                options.setActiveControlsWidgetColor(getResources().getColor(R.color.colorPrimary));
                options.withAspectRatio(1f, 2f);

                UCrop.of(selectedImage,
                        Uri.fromFile(new File(getCacheDir(), "myImageForUploadInBodochat.jpg")))
                        .withOptions(options)
                        .start(this);

        }

    }

    public static void onStoryError(AddStoryActivity addStoryActivity, ProgressDialog progressDialog, VolleyError error) {
        addStoryActivity.handleStoryError(progressDialog, error);
    }

    public static void onPickResult(AddStoryActivity addStoryActivity, ActivityResult result) {
        addStoryActivity.handlePickResult(result);
    }

    private void pickImage() {
        // From API 33 the system photo picker limited to images is used; older versions fall back
        // to ACTION_PICK on external images.
        if (Build.VERSION.SDK_INT >= 33) {
            pickMediaImage
                    .launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
            return;
        }
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mGetContent.launch(intent);
    }
    private void requestPermission() {
        // Request code 125 is what onRequestPermissionsResult checks. The two-permission and
        // one-permission arrays match its length branches.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    }, 125);
        }
        else if (Build.VERSION.SDK_INT == 33) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES
                    }, 125);
        }
        else {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 125);
        }

    }

    private Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();

        matrix.postRotate(angle);
        // With filtering on, the matrix rotation swaps width and height for 90 and 270 degrees.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri selectedImage;
        // Only a successful crop is processed. A canceled crop, which is neither RESULT_OK nor
        // RESULT_ERROR, is ignored.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                selectedImage = UCrop.getOutput(data);
                try {
                    Bitmap map = null;
                    InputStream stream;
                    if (selectedImage != null) {
                        stream = getContentResolver().openInputStream(selectedImage);
                    }
                    else {
                       stream = null;
                    }
                    // The stream is closed right after decoding, because the EXIF lookup below
                    // reads the file by path and not from this stream.
                    Bitmap decoded = BitmapFactory.decodeStream(stream);
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    map = GetOriginalRotatedBitMap(decoded, getPath(selectedImage));
                    Story(map);
                } catch (FileNotFoundException e) {
                    onBackPressed();
                }
            } else {
                Toast.makeText(this, getString(R.string.addstory_act_error_try), Toast.LENGTH_LONG).show();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            onBackPressed();
            Toast.makeText(this, getString(R.string.addstory_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * No layout is set, so the activity's only visible parts are the picker, the crop screen, the
     * dialog and the toasts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestQueue = Volley.newRequestQueue(this);

        if (isAllowedPermission()) {
            pickImage();
        } else {
            requestPermission();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue after cancelAll by tag ends its dispatch threads once this activity
        // is gone.
        RequestQueue requestQueue2 = this.requestQueue;
        if (requestQueue2 != null) {
            requestQueue2.cancelAll("AddStoryActivity");
            requestQueue2.stop();
        }
        if (this.stringRequestStory != null) {
            this.stringRequestStory.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different request code closes the activity.
        if (requestCode != 125) {
            onBackPressed();
        }
        else if (grantResults.length > 0) {
            // One result comes from the API 33 or older request and two from the API 34 request.
            // In the two-result case, either grant is enough to open the picker. A denial in
            // either case leaves the activity open.
            if (grantResults.length == 1) {
                if (grantResults[0] == 0) {
                    pickImage();
                }
            }
            else if (grantResults.length == 2) {
                if (grantResults[0] == 0 | grantResults[1] == 0) {
                    pickImage();
                }
            }
        }
        else {
            onBackPressed();
        }
    }
}
