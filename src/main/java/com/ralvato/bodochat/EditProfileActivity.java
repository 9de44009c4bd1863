/*
 * Lets the signed-in user view and edit their profile and manage up to six gallery photos, all
 * through Volley requests tagged "EditProfileActivity". Load fetches the profile, fills the
 * summary rows and gallery slots, and caches the values in fields; it sets isLoadedData true only
 * once parsing has fully succeeded. The bottom-sheet editors prefill from those fields, validate
 * the input locally, and send only their own fields through Complete or ChangeUid. A photo goes
 * from picker to UCrop, then through onActivityResult, EXIF rotation and Upload. Every save,
 * removal or upload response calls Load again so the screen shows the server's state.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;
import com.yalantis.ucrop.UCrop;

import ir.tapsell.plus.ApiRequest;
import ir.tapsell.plus.ChatApiRequest;
import ir.tapsell.plus.e0;
import ir.tapsell.plus.rn;
import ir.tapsell.plus.EditProfileSaveRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class EditProfileActivity extends AppCompatActivity {

    /**
     * Profile values exactly as the last load response gave them; the editors prefill from these,
     * and they are only replaced by the next successful Load.
     */
    private String uid,name,gender,age,city,work,education,about,height,weight,mobile;
    private RequestQueue requestQueue;
    /**
     * Each field keeps the most recent request of its kind so onDestroy can cancel it; starting a
     * new request of the same kind overwrites the reference.
     */
    private StringRequest stringRequestComplete,stringRequestLoad,stringRequestRemoveImage,stringRequestUpload,stringRequestChangeUid;
    private TextView id_tv, personal_tv, work_tv, education_tv, about_tv, appearance_tv, mobile_tv;
    /**
     * Absolute image URLs in server order (image base URL plus file name); index i matches gallery
     * slot i, and the slot click handler compares indexes against its length.
     */
    private String [] fullImgs;
    /**
     * Six fixed gallery slots bound in onCreate; the load loop assumes the server never returns
     * more images than there are slots.
     */
    private final ImageView[] gallery_image = new ImageView[6];
    private final TextView[] gallery_verify_tv = new TextView[6];

    /**
     * Legacy picker launcher used below API 33. It is registered in a field initializer, so it
     * exists before the activity starts, as registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> mGetContent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onPickResult);

    /**
     * Photo-picker launcher used from API 33. It returns a single Uri, or null when the user backs
     * out.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaImage = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
            this::onPickedUri);

    /**
     * Gate for every editor and gallery click. It drops to false when each Load starts and becomes
     * true only after a fully parsed response, so the dialogs never prefill from partial data.
     */
    private boolean isLoadedData=false;

    //******************Request ChangeUID Section********************
    private void ChangeUid(String new_uid)
    {
        // The stored user name is sent as the session credential with every request in this class.
        String session_id= Globals.getMyUserName(EditProfileActivity.this);
        stringRequestChangeUid=new rn(this::onChangeUidResponse,this::onChangeUidError,session_id,new_uid,(byte) 0);
        // Every request except the upload uses a 10 second timeout and zero retries, so a failure
        // reaches the error callback once and is not resent.
        stringRequestChangeUid.setRetryPolicy(new DefaultRetryPolicy(10000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets onDestroy drop all pending requests with a single cancelAll call.
        stringRequestChangeUid.setTag("EditProfileActivity");
        requestQueue.add(stringRequestChangeUid);
    }
    private void onChangeUidResponse(String msg) {
        try {
            JSONObject jobj = new JSONObject(msg);
            boolean status=jobj.getBoolean("status");
            int stnum=jobj.getInt("stnum");
            // The message is the string resource named srvrmsg_num_<stnum>, e.g. srvrmsg_num_12
            // for 12. When there is none, getIdentifier returns 0 and a generic message is shown.
            String srvr_msg = Globals.getServerMessage(this, stnum, R.string.editprofile_act_error_try);
            // When allowed is false, the stored user name is cleared and login is opened in a
            // fresh task. The method still goes on to show the message and call Load.
            boolean allowed=jobj.getBoolean("allowed");
            if(!allowed)
            {
                Globals.setMyUserName(EditProfileActivity.this,null);
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
            Toast.makeText(EditProfileActivity.this,srvr_msg ,Toast.LENGTH_LONG).show();
            // Reloading after the reply makes the @id row show whatever uid the server actually
            // kept, whether or not the change succeeded.
            Load();

        }
        catch (JSONException e) {
           e0.y(this,R.string.editprofile_act_error_try,EditProfileActivity.this,1);
        }
    }
    private void onChangeUidError(VolleyError error) {
        e0.y(this,R.string.editprofile_act_error_try,EditProfileActivity.this,1);
    }

    //**********************************************************
    //******************Request Complete Section********************
    private void Complete(String name,String gender,String age,String city,String work,String education,String about,String height,String weight)
    {
        String session_id= Globals.getMyUserName(EditProfileActivity.this);
        // Each editor passes null for the fields it does not edit, so one call carries one group
        // of values, for example only work.
        stringRequestComplete=new EditProfileSaveRequest(this::onCompleteResponse,this::onCompleteError,session_id,name,gender,age,city,work,education,about,height,weight);
        stringRequestComplete.setRetryPolicy(new DefaultRetryPolicy(10000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestComplete.setTag("EditProfileActivity");
        requestQueue.add(stringRequestComplete);
    }
    private void onCompleteResponse(String msg) {
        try {
            Log.e("alift",msg);
            JSONObject jobj = new JSONObject(msg);
            boolean status=jobj.getBoolean("status");
            int stnum=jobj.getInt("stnum");
            // Same lookup as in the change-id handler: a server status number becomes a localized
            // message, with the generic error string as fallback.
            String srvr_msg = Globals.getServerMessage(this, stnum, R.string.editprofile_act_error_try);
            boolean allowed=jobj.getBoolean("allowed");
            if(!allowed)
            {
                Globals.setMyUserName(EditProfileActivity.this,null);
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
            Toast.makeText(EditProfileActivity.this,srvr_msg ,Toast.LENGTH_LONG).show();
            // The reload refreshes the summary rows from the server instead of trusting the values
            // the user just submitted.
            Load();

        }
        catch (JSONException e) {
            e0.y(this,R.string.editprofile_act_error_try,EditProfileActivity.this,1);
        }
    }

    private void onCompleteError(VolleyError error) {
        e0.y(this,R.string.editprofile_act_error_try,EditProfileActivity.this,1);
    }

    //**********************************************************
    //******************Request Load Section********************
    private void Load()
    {
        // Clearing the flag before the request locks the editors and gallery clicks until fresh
        // data has been parsed.
        isLoadedData=false;
        String session_id= Globals.getMyUserName(EditProfileActivity.this);
        stringRequestLoad=new ApiRequest(this::onLoadResponse,this::onLoadError,session_id);
        stringRequestLoad.setRetryPolicy(new DefaultRetryPolicy(10000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestLoad.setTag("EditProfileActivity");
        requestQueue.add(stringRequestLoad);
    }
    private void onLoadResponse(String msg) {
        try {
            JSONObject jobj = new JSONObject(msg);
            JSONArray img_array = jobj.getJSONArray("gallery");
            // Rebuilt on every load, so a removed image disappears from the indexes the click
            // handlers check.
            fullImgs =new String[img_array.length()];
            for (int i=0;i<fullImgs.length;i++)
            {
                fullImgs[i]=Globals.getImagesUrl(EditProfileActivity.this)+ img_array.getString(i);
            }
            // Parallel to gallery: entry i says whether image i is verified, and the loop below
            // reads both arrays by the same index.
            JSONArray img_status=jobj.getJSONArray("gverified");


            uid = jobj.getString("uid");
            name=jobj.getString("name");
            gender=jobj.getString("gender");
            age=jobj.getString("age");
            city=jobj.getString("city");
            work=jobj.getString("work");
            education=jobj.getString("education");
            about=jobj.getString("about");
            height=jobj.getString("height");
            weight=jobj.getString("weight");
            mobile=jobj.getString("mobile");
            boolean allowed=jobj.getBoolean("allowed");

            if(!allowed)
            {
                Globals.setMyUserName(EditProfileActivity.this,null);
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }

            id_tv.setText("@"+uid);

            // Only "m" and "f" map to a label; any other code leaves g empty, and the combined
            // personal line then falls back to the complete-your-info prompt.
            String g="";
            if(gender.equals("m"))
            {
                g=getString(R.string.editprofile_act_male);
            }
            else if(gender.equals("f"))
            {
                g=getString(R.string.editprofile_act_female);
            }
            String personal;
            // All four parts must pass isMeaningfulString. Otherwise the whole line becomes a
            // prompt in the primary-dark colour rather than a partial summary.
            if(Globals.isMeaningfulString(name) && Globals.isMeaningfulString(age) && Globals.isMeaningfulString(g) && Globals.isMeaningfulString(city))
            {
                // The parts are joined with an Arabic comma. For example name, 25, male label and
                // city give "name ، 25 ، male ، city".
                personal=name+" ، "+age+" ، "+g+" ، "+city;
                personal_tv.setTextColor(getResources().getColor(R.color.GlobalMsgColor));
            }
            else
            {
                personal=getString(R.string.editprofile_act_complete_info);
                personal_tv.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            personal_tv.setText(personal);

            if(Globals.isMeaningfulString(work))
            {
                work_tv.setText(work);
                work_tv.setTextColor(getResources().getColor(R.color.GlobalMsgColor));
            }
            else
            {
                work_tv.setText(getString(R.string.editprofile_act_write_work));
                work_tv.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            if(Globals.isMeaningfulString(education))
            {
                education_tv.setText(education);
                education_tv.setTextColor(getResources().getColor(R.color.GlobalMsgColor));
            }
            else
            {
                education_tv.setText(getString(R.string.editprofile_act_write_education));
                education_tv.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            if(Globals.isMeaningfulString(about))
            {
                about_tv.setText(about);
                about_tv.setTextColor(getResources().getColor(R.color.GlobalMsgColor));
            }
            else
            {
                about_tv.setText(getString(R.string.editprofile_act_write_interests));
                about_tv.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            // Height text comes first and weight is appended after three spaces. With only a
            // weight, the string starts with those spaces.
            String hw="";
            if(Globals.isMeaningfulString(height))
            {
                hw+= getString(R.string.editprofile_act_height)+height+ " " + getString(R.string.editprofile_act_cm);
            }
            if(Globals.isMeaningfulString(weight))
            {
                hw+="   " + getString(R.string.editprofile_act_weight)+" "+weight+getString(R.string.editprofile_act_kg);
            }
            // The appearance prompt appears only when neither height nor weight produced any text.
            if(Globals.isMeaningfulString(hw))
            {
                appearance_tv.setText(hw);
                appearance_tv.setTextColor(getResources().getColor(R.color.GlobalMsgColor));
            }
            else
            {
                appearance_tv.setText(getString(R.string.editprofile_act_enter_appereance));
                appearance_tv.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            mobile_tv.setText(mobile);


            //Hide verified btn
            for (int i=0;i<6;i++)
            {
                if(i==0)
                {
                    gallery_image[i].setImageResource(R.drawable.add_preview_img);
                }
                else
                {
                    gallery_image[i].setImageResource(R.drawable.add_preview_img);
                }
                gallery_verify_tv[i].setVisibility(View.GONE);
            }

            //Load Images
            for (int i=0;i<img_array.length();i++)
            {
                Glide.with(EditProfileActivity.this) //Context
                        .load(Globals.getImagesUrl(EditProfileActivity.this) + img_array.getString(i)) //Image URL
                        .circleCrop()
                        .into(gallery_image[i]); //Target
                boolean status=img_status.getBoolean(i);
                if(!status)
                {
                    gallery_verify_tv[i].setVisibility(View.VISIBLE);
                }
            }
            // Reached only when every field and array read above succeeded; a JSONException leaves
            // the flag false and the screen locked.
            isLoadedData=true;

        }
        catch (JSONException e) {
            e0.y(this,R.string.editprofile_act_error_try,EditProfileActivity.this,1);
        }

    }

    private void onLoadError(VolleyError error) {
        e0.y(this,R.string.editprofile_act_error_try,EditProfileActivity.this,1);
    }

    //**********************************************************
    //******************Request Remove Image Section********************
    private void RemoveImage(String img_name)
    {
        String session_id= Globals.getMyUserName(EditProfileActivity.this);
        // Only the file name is sent, not the full URL; showChooseDialog cuts it from the end of
        // the stored URL.
        stringRequestRemoveImage=new rn(this::onRemoveImageResponse,this::onRemoveImageError,session_id,img_name);
        stringRequestRemoveImage.setRetryPolicy(new DefaultRetryPolicy(10000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestRemoveImage.setTag("EditProfileActivity");
        requestQueue.add(stringRequestRemoveImage);
    }
    private void onRemoveImageResponse(String msg) {
        try {
            JSONObject jobj = new JSONObject(msg);
            int stnum=jobj.getInt("stnum");
            String srvr_msg = Globals.getServerMessage(this, stnum, R.string.editprofile_act_error_try);
            boolean allowed=jobj.getBoolean("allowed");
            if(!allowed)
            {
                Globals.setMyUserName(EditProfileActivity.this,null);
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
            Toast.makeText(EditProfileActivity.this,srvr_msg ,Toast.LENGTH_LONG).show();
            // The reload rebuilds fullImgs and the slots, so the remaining images shift down to
            // fill the removed index.
            Load();
        }
        catch (JSONException e) {
            e0.y(this,R.string.editprofile_act_error_try,EditProfileActivity.this,1);
        }
    }

    private void onRemoveImageError(VolleyError error) {
        e0.y(this,R.string.editprofile_act_error_try,EditProfileActivity.this,1);
    }

    //**********************************************************

    //******************Request Upload Section********************
    private void Upload(Bitmap bmp)
    {
        // The dialog cannot be cancelled by the user; every response and error path below
        // dismisses it.
        ProgressDialog dialog = new ProgressDialog(EditProfileActivity.this);
        dialog.setMessage(getString(R.string.editprofile_act_uploading_img));
        dialog.setCancelable(false);
        dialog.show();
        stringRequestUpload=new ChatApiRequest(EditProfileActivity.this, response -> onUploadResponse(dialog,response),error -> onUploadError(dialog,error),bmp,7);
        // Uploads get a 100 second timeout, ten times the other requests, because the request
        // carries the bitmap. Retries stay at zero.
        stringRequestUpload.setRetryPolicy(new DefaultRetryPolicy(100000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestUpload.setTag("EditProfileActivity");
        requestQueue.add(stringRequestUpload);
    }
    private void onUploadResponse(ProgressDialog dialog,String msg) {
        try {
            JSONObject jobj = new JSONObject(msg);
            boolean status=jobj.getBoolean("status");
            int stnum=jobj.getInt("stnum");
            String srvr_msg = Globals.getServerMessage(this, stnum, R.string.editprofile_act_error_try);
            boolean allowed=jobj.getBoolean("allowed");
            if(!allowed)
            {
                Globals.setMyUserName(EditProfileActivity.this,null);
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
            // Both branches show the server message and dismiss the dialog; only the order
            // differs.
            if(status) //Done!
            {
                Toast.makeText(EditProfileActivity.this,srvr_msg ,Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
            else
            {
                dialog.dismiss();
                Toast.makeText(EditProfileActivity.this,srvr_msg ,Toast.LENGTH_LONG).show();
            }
            // The reload runs whatever the status was, so a new image shows up in the next free
            // slot when the server accepted it.
            Load();


        }
        catch (JSONException e) {
            // A malformed reply must still dismiss the progress dialog, or the non-cancellable
            // dialog would stay on screen.
            dialog.dismiss();
            e0.y(this,R.string.editprofile_act_error_try,EditProfileActivity.this,1);
        }
    }
    private void onUploadError(ProgressDialog dialog,VolleyError error) {
        dialog.dismiss();
        e0.y(this,R.string.editprofile_act_connect_error,EditProfileActivity.this,1);
    }
    //**********************************************************

    //******************Helping Functions********************
    public final String getStringImageFromBitmap(Bitmap bitmap) {
        byte[] data;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        data = byteArrayOutputStream.toByteArray();
        // The check is on whole KiB, so 1,049,599 bytes (1024 KiB) passes and 1,049,600 bytes
        // (1025 KiB) triggers another pass. For example, a 4000x3000 image goes to 3600x2700, then
        // 3240x2430, and so on.
        while ((data.length / 1024) > 1024) {
            byteArrayOutputStream = new ByteArrayOutputStream();
            int newWidth= (int) (bitmap.getWidth()*0.9);
            int newHeight=(int) (bitmap.getHeight()*0.9);
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            data = byteArrayOutputStream.toByteArray();
        }
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column. It returns "" when
     * the query yields no cursor, no row or a null value.
     */
    private String getPath(Uri uri) {
        String [] projection = { MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        // The cursor is closed on both the found and empty branches; a null cursor needs no close.
        if(cursor!=null){
            if(cursor.moveToFirst()){
                int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                String res= cursor.getString(column_index);
                cursor.close();
                if(res == null) return ""; else return res;

            }
            else cursor.close();
        }
        return "";
    }
    /**
     * Rotates the bitmap to match its EXIF orientation tag. On an IOException while reading EXIF,
     * the bitmap is returned unchanged.
     */
    private Bitmap GetOriginalRotatedBitMap(Bitmap bm,String filePath)
    {
        Bitmap bmRotated=bm;
        try  {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three pure rotations are handled. Mirrored or transposed orientations fall
            // to default and keep the bitmap as decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bmRotated = rotateImage(bm, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bmRotated = rotateImage(bm, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bmRotated = rotateImage(bm, 270);
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    bmRotated = bm;
            }
        }
        catch (IOException e){}
        return bmRotated;
    }
    /**
     * Creates a new bitmap through a rotation matrix with filtering on. A 90 or 270 degree turn
     * swaps the sides, so 1200x800 becomes 800x1200.
     */
    private Bitmap rotateImage(Bitmap bm, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }
    /**
     * Picks the check by API level: from API 34 either full image access or user-selected partial
     * access counts, API 33 needs READ_MEDIA_IMAGES, and older versions need
     * READ_EXTERNAL_STORAGE.
     */
    private boolean isAllowedPermission()
    {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED)
                    | (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED);
        }
        else if (Build.VERSION.SDK_INT==Build.VERSION_CODES.TIRAMISU)
        {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        }
        else
        {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }
    /**
     * Requests the same permission set that isAllowedPermission checks for this API level. Code
     * 125 is what onRequestPermissionsResult matches on.
     */
    private void requestPermission()
    {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}, 125);
        }
        else if (Build.VERSION.SDK_INT==Build.VERSION_CODES.TIRAMISU)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 125);
        }
        else
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 125);
        }

    }
    /**
     * From API 33 the photo picker returns through onPickedUri; older versions send an ACTION_PICK
     * gallery intent whose result comes back to onPickResult. Both paths then start UCrop.
     */
    private void pickImage()
    {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU)
        {
            pickMediaImage.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        }
        else
        {
            Intent picker_intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mGetContent.launch(picker_intent);
        }
    }
    /**
     * Rules in order: longer than four characters, no "user" prefix, and only ASCII letters,
     * digits and underscores. "abcd" fails the first rule, "user12" the second, and "ali_99"
     * passes all three.
     */
    private boolean isValidUid(String uid)
    {
        if(uid.length()<=4)
        {
            e0.y(this,R.string.id_lenght_limit,EditProfileActivity.this,0);
            return false;
        }
        if(uid.startsWith("user"))
        {
            e0.y(this,R.string.id_charuser_limit,EditProfileActivity.this,0);
            return false;
        }
        if (!uid.matches("[a-zA-Z0-9_]+"))
        {
            e0.y(this,R.string.id_chars_limit,EditProfileActivity.this,0);
            return false;
        }
        return true;
    }
    /**
     * Checks run left to right and stop at the first failure, so only one message shows for name,
     * gender, age or city.
     */
    private boolean isValidPersonal(String name,int genderId, int age, String city)
    {
        return IsValidName(name) && IsValidGender(genderId) && IsValidAge(age) && IsValidCity(city);
    }
    private boolean isValidWork(String work)
    {
        // The || short-circuits, so one-character input gets the correction message without
        // running the word filter. Length here counts the already trimmed text.
        if(work.length()<=1 || !isMojaz(work))
        {
            e0.y(this,R.string.editprofile_act_correct_work,EditProfileActivity.this,1);
            return false;
        }
        if(work.length()>30)
        {
            e0.y(this,R.string.editprofile_act_max_chars_30,EditProfileActivity.this,1);
            return false;
        }
        return true;
    }
    private boolean isValidEducation(String education)
    {
        if(education.length()<=1 || !isMojaz(education))
        {
            e0.y(this,R.string.editprofile_act_correct_education,EditProfileActivity.this,1);
            return false;
        }
        if(education.length()>30)
        {
            e0.y(this,R.string.editprofile_act_max_chars_30,EditProfileActivity.this,1);
            return false;
        }
        return true;
    }
    private boolean isValidAbout(String about)
    {
        if(about.length()<=1 || !isMojaz(about))
        {
            e0.y(this,R.string.editprofile_act_correct_about,EditProfileActivity.this,1);
            return false;
        }
        if(about.length()>1000)
        {
            e0.y(this,R.string.editprofile_act_max_chars_1000,EditProfileActivity.this,1);
            return false;
        }
        return true;
    }
    private boolean isValidAppearance(int height,int weight)
    {
        // Both bounds are inclusive: height 90 to 220 and weight 30 to 150 pass. The single |
        // still evaluates both comparisons, which gives the same result here.
        if(height<90 | height>220)
        {
            e0.y(this,R.string.editprofile_act_correct_height,EditProfileActivity.this,1);
            return false;
        }
        if(weight>150 | weight<30)
        {
            e0.y(this,R.string.editprofile_act_correct_weight,EditProfileActivity.this,1);
            return false;
        }
        return true;
    }
    /**
     * Returns false at the first input word that exactly equals a forbidden word, after showing a
     * toast naming it. Matching is case-sensitive, and words are split on single spaces, so a word
     * with punctuation attached ("bad,") is not matched.
     */
    private boolean isMojaz(String text)
    {
        String[] word_array=text.split(" ");
        String[] forbidden_word_array = getResources().getStringArray(R.array.forbidden_words);
        for (String word:word_array)
        {
            for (String bade : forbidden_word_array)
            {
                if(word.equals(bade))
                {
                    Toast.makeText(this, getString(R.string.editprofile_act_not_allowed_use)+bade, Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;
    }
    //**********************************************************
    //********************Showing Dialogs************************
    private void showPersonalEditor(View view)
    {
        // Ignored until Load has completed, so the editor never opens with stale or null profile
        // fields.
        if(!isLoadedData)
        {
            return;
        }
        //Show Bottom Dialog
        @SuppressLint("InflateParams") final View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_personal, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(EditProfileActivity.this);

        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            dialog.dismiss();
        });

        EditText name_et = dialogView.findViewById(R.id.name_edittext);
        RadioGroup genderRadioGroup = dialogView.findViewById(R.id.radioGroup);
        RadioButton male_rd = dialogView.findViewById(R.id.male_radiobtn);
        RadioButton female_rd = dialogView.findViewById(R.id.female_radiobtn);
        Slider age_slider = dialogView.findViewById(R.id.age_slider);
        EditText city_et = dialogView.findViewById(R.id.city_edittext);
        TextView age_tv=dialogView.findViewById(R.id.age_txt);
        // The label follows the slider as it moves; the value is cast to int, so 25.0 shows as 25.
        age_slider.addOnChangeListener((slider, value, fromUser) -> age_tv.setText(getString(R.string.bsh_personal_age)+(int) value));

        //Load values
        if(Globals.isMeaningfulString(name))
        {
            name_et.setText(name);
        }
        if(gender.equals("m"))
        {
            male_rd.setChecked(true);
        }
        if(gender.equals("f"))
        {
            female_rd.setChecked(true);
        }
        if(Globals.isMeaningfulString(age))
        {
            // The stored age must parse as a float within the slider's range, or setValue throws.
            age_slider.setValue(Float.parseFloat(age));
            age_tv.setText(getString(R.string.bsh_personal_age)+age);
        }
        if(Globals.isMeaningfulString(city))
        {
            city_et.setText(city);
        }

        dialogView.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            String t1=name_et.getText().toString().trim();
            // Returns -1 when neither radio button is checked, and IsValidGender rejects that.
            int t2 = genderRadioGroup.getCheckedRadioButtonId();
            int t3=  (int) age_slider.getValue();
            String t4=city_et.getText().toString().trim();
            // On a validation failure the sheet stays open with the user's input; it is dismissed
            // only after a request is sent.
            if(isValidPersonal(t1,t2,t3,t4))
            {
                String g="";
                if(t2==R.id.male_radiobtn)
                {
                    g="m";
                }
                else if(t2==R.id.female_radiobtn)
                {
                    g="f";
                }
                // Gender travels as "m" or "f", the same codes that onLoadResponse maps back to
                // labels.
                Complete(t1,g,String.valueOf(t3),t4,null,null,null,null,null);
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }
    private void showIdEditor(View view)
    {
        if(!isLoadedData)
        {
            return;
        }
        //Show Bottom Dialog
        @SuppressLint("InflateParams") final View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_id, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(EditProfileActivity.this);

        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            dialog.dismiss();
        });

        EditText id_et = dialogView.findViewById(R.id.id_edittext);
        if(Globals.isMeaningfulString(uid))
        {
            id_et.setText(uid);
        }

        dialogView.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            String t1=id_et.getText().toString().trim();
            // An unchanged id simply closes the sheet without sending any request.
            if(t1.equals(uid))
            {
                dialog.dismiss();
                return;
            }
            if(isValidUid(t1))
            {
                ChangeUid(t1);
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }
    private void showWorkEditor(View view)
    {
        if(!isLoadedData)
        {
            return;
        }
        //Show Bottom Dialog
        @SuppressLint("InflateParams") final View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_work, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(EditProfileActivity.this);

        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            dialog.dismiss();
        });

        EditText work_et = dialogView.findViewById(R.id.work_edittext);
        if(Globals.isMeaningfulString(work))
        {
            work_et.setText(work);
        }

        dialogView.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            String t1=work_et.getText().toString().trim();
            // Only the work field is sent; every other Complete argument is null.
            if(isValidWork(t1))
            {
                Complete(null,null,null,null,t1,null,null,null,null);
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }
    private void showEducationEditor(View view)
    {
        if(!isLoadedData)
        {
            return;
        }
        //Show Bottom Dialog
        @SuppressLint("InflateParams") final View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_education, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(EditProfileActivity.this);

        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            dialog.dismiss();
        });

        EditText education_et = dialogView.findViewById(R.id.education_edittext);
        if(Globals.isMeaningfulString(education))
        {
            education_et.setText(education);
        }

        dialogView.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            String t1=education_et.getText().toString().trim();
            // Same pattern as work: one field sent, the sheet kept open on invalid input.
            if(isValidEducation(t1))
            {
                Complete(null,null,null,null,null,t1,null,null,null);
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }
    private void showAboutEditor(View view)
    {
        if(!isLoadedData)
        {
            return;
        }
        //Show Bottom Dialog
        @SuppressLint("InflateParams") final View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_about, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(EditProfileActivity.this);

        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            dialog.dismiss();
        });

        EditText about_et = dialogView.findViewById(R.id.about_edittext);
        if(Globals.isMeaningfulString(about))
        {
            about_et.setText(about);
        }

        dialogView.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            String t1=about_et.getText().toString().trim();
            // About allows up to 1000 characters; the other text fields stop at 30, or 100 for
            // names.
            if(isValidAbout(t1))
            {
                Complete(null,null,null,null,null,null,t1,null,null);
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }
    private void showAppearanceEditor(View view)
    {
        if(!isLoadedData)
        {
            return;
        }
        //Show Bottom Dialog
        @SuppressLint("InflateParams") final View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_appearance, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(EditProfileActivity.this);

        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            dialog.dismiss();
        });

        Slider height_slider = dialogView.findViewById(R.id.height_slider);
        Slider weight_slider = dialogView.findViewById(R.id.weight_slider);
        TextView height_tv = dialogView.findViewById(R.id.height_txt);
        TextView weight_tv = dialogView.findViewById(R.id.weight_txt);

        if(Globals.isMeaningfulString(height))
        {
            // The prefill sets the slider before the change listeners are attached, so the labels
            // are set explicitly here.
            height_slider.setValue(Float.parseFloat(height));
            height_tv.setText(getString(R.string.editprofile_act_height)+height);
        }
        if(Globals.isMeaningfulString(weight))
        {
            weight_slider.setValue(Float.parseFloat(weight));
            weight_tv.setText(getString(R.string.editprofile_act_weight)+weight);
        }

        height_slider.addOnChangeListener((slider, value, fromUser) -> height_tv.setText(getString(R.string.editprofile_act_height)+(int) value));
        weight_slider.addOnChangeListener((slider, value, fromUser) -> weight_tv.setText(getString(R.string.editprofile_act_weight)+(int) value));

        dialogView.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            int t1=(int) height_slider.getValue();
            int t2=(int) weight_slider.getValue();
            // Slider values are truncated to int before the range check; 175.6 becomes 175.
            if(isValidAppearance(t1,t2))
            {
                Complete(null,null,null,null,null,null,null,String.valueOf(t1),String.valueOf(t2));
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }
    /**
     * Option 0 opens the gallery viewer at index i; any other option removes image i.
     */
    private void showChooseDialog(int i)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(R.array.choose, (dialog, which) -> {
            if(which==0)
            {
                Bundle bundle=new Bundle();
                bundle.putInt("item",i);
                // The fragment receives the full URL array and the tapped index so it can start at
                // that image.
                bundle.putStringArray("img_array",fullImgs);
                getSupportFragmentManager()
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.fragment_gallery_host, GalleryFragment.class, bundle)
                        .addToBackStack("bck")
                        .commit();
            }
            else
            {
                // The last path segment of the stored URL is the server file name, so "a/b/c.jpg"
                // sends "c.jpg".
                String[] fname = fullImgs[i].split("/");
                RemoveImage(fname[(fname.length)-1]);
            }
        });
        //Display it on the screen
        builder.create().show();
    }
    //**********************************************************
    //********************Listeners*****************************
    public void onBtnClickEye(View view)
    {
        // Opens the public profile of the current user, passed as "user2", only when a user id is
        // stored.
        if(Globals.isMeaningfulString(Globals.getMyUserId(EditProfileActivity.this)))
        {
            Intent intent = new Intent(EditProfileActivity.this, ProfileActivity.class);
            intent.putExtra("user2", Globals.getMyUserId(EditProfileActivity.this));
            startActivity(intent);
        }
    }
    public boolean IsValidName(String name)
    {
        if(name.length()<=1 || !isMojaz(name))
        {
            e0.y(this,R.string.editprofile_act_correct_name,EditProfileActivity.this,1);
            return false;
        }
        if(name.length()>100)
        {
            e0.y(this,R.string.editprofile_act_max_chars_100,EditProfileActivity.this,1);
            return false;
        }
        return true;
    }
    public boolean IsValidGender(int gender)
    {
        // -1 is RadioGroup's value when no button is checked.
        if(gender==-1)
        {
            e0.y(this,R.string.editprofile_act_select_gender,EditProfileActivity.this,1);
            return false;
        }
        return true;
    }
    public boolean IsValidAge(int age)
    {
        if(age==-1)
        {
            e0.y(this,R.string.editprofile_act_select_age,EditProfileActivity.this,1);
            return false;
        }

        // Ages 18 to 80 inclusive pass; 17 and 81 are rejected.
        if(age>80 | age <18)
        {
            e0.y(this,R.string.editprofile_act_correct_age,EditProfileActivity.this,1);
            return false;
        }
        return true;
    }
    public boolean IsValidCity(String city)
    {
        if(city.length()<=1 || !isMojaz(city))
        {
            e0.y(this,R.string.editprofile_act_correct_city,EditProfileActivity.this,1);
            return false;
        }
        if(city.length()>30)
        {
            e0.y(this,R.string.editprofile_act_max_chars_city_30,EditProfileActivity.this,1);
            return false;
        }
        return true;
    }
    /**
     * Legacy picker result: only RESULT_OK with a non-null data Uri starts the crop, so a
     * cancelled pick does nothing.
     */
    private void onPickResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            UCrop.Options options = new UCrop.Options();
            options.setActiveControlsWidgetColor(getResources().getColor(R.color.colorPrimary));
            if ((result.getData() != null) && (result.getData().getData()!=null))
            {
                // The crop output always goes to the same cache file, so each crop overwrites the
                // previous one.
                UCrop.of(result.getData().getData(), Uri.fromFile(new File(getCacheDir(),"myImageForUploadInBodochat.jpg")))
                        .withOptions(options)
                        .start(EditProfileActivity.this);
            }
        }
    }

    /**
     * A null Uri means the picker closed without a selection, and nothing else happens.
     */
    private void onPickedUri(Uri uri) {
        if (uri != null) {
            UCrop.Options options = new UCrop.Options();
            options.setActiveControlsWidgetColor(getResources().getColor(R.color.colorPrimary));
            UCrop.of(uri, Uri.fromFile(new File(getCacheDir(),"myImageForUploadInBodochat.jpg")))
                    .withOptions(options)
                    .start(EditProfileActivity.this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the crop result started from onPickResult or onPickedUri; a null data intent
        // here is reported as a failure.
        if (resultCode == RESULT_OK && requestCode == 69) {
            if(data==null)
            {
                e0.y(this, R.string.editprofile_act_err_try,EditProfileActivity.this,1);
                return;
            }

            final Uri resultUri = UCrop.getOutput(data);
            InputStream iStream = null;
            try {
                iStream = (resultUri != null) ? getContentResolver().openInputStream(resultUri) : null;
                // The cropped image is decoded, turned upright by its EXIF tag and uploaded. A
                // missing output file ends in the empty catch, so nothing is uploaded.
                Bitmap bm = BitmapFactory.decodeStream(iStream);
                String uploadFilePath=getPath(resultUri);
                bm=GetOriginalRotatedBitMap(bm,uploadFilePath);
                Upload(bm);
            } catch (FileNotFoundException e) {
            } finally {
                // The stream is closed in finally, whether decoding succeeded or the file was
                // missing.
                if (iStream != null) {
                    try {
                        iStream.close();
                    } catch (IOException e) {
                    }
                }
            }

        }
        else if (resultCode == UCrop.RESULT_ERROR) {
            e0.y(this, R.string.editprofile_act_err_try,EditProfileActivity.this,1);
        }
    }

    //**********************************************************

    //******************Override Functions********************
    @SuppressLint("CommitTransaction")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        requestQueue= Volley.newRequestQueue(this);// Instantiate the RequestQueue.

        // Slot view ids are looked up by resource name, using the string e0.e returns for each
        // index with "image" and "verifytv".
        for (int i=0;i<gallery_image.length;i++)
        {
            gallery_image[i]= findViewById(getResources().getIdentifier(e0.e(i,"image"),"id",getPackageName()));
            gallery_verify_tv[i]= findViewById(getResources().getIdentifier(e0.e(i,"verifytv"),"id",getPackageName()));
            int finalI = i;
            gallery_image[i].setOnClickListener(view -> {
                if(!isLoadedData)
                {
                    return;
                }
                // Slots below fullImgs.length hold an image and open the choose dialog; higher
                // slots are empty and start the add-photo flow, asking for permission first if
                // needed.
                if(finalI<fullImgs.length)
                {
                    showChooseDialog(finalI);
                }
                else
                {
                    if( isAllowedPermission())
                    {
                        pickImage();
                    }
                    else
                    {
                        // After the user answers, onRequestPermissionsResult opens the picker when
                        // access was granted, so the same tap continues.
                        requestPermission();
                    }
                }
            });
        }

        id_tv = findViewById(R.id.id_tv);
        personal_tv = findViewById(R.id.personal_tv);
        work_tv = findViewById(R.id.work_tv);
        education_tv = findViewById(R.id.education_tv);
        about_tv = findViewById(R.id.about_tv);
        appearance_tv = findViewById(R.id.appearance_tv);
        mobile_tv = findViewById(R.id.mobile_tv);

        findViewById(R.id.close_btn).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.id_lyt).setOnClickListener(this::showIdEditor);
        findViewById(R.id.personal_lyt).setOnClickListener(this::showPersonalEditor);
        findViewById(R.id.work_lyt).setOnClickListener(this::showWorkEditor);
        findViewById(R.id.education_lyt).setOnClickListener(this::showEducationEditor);
        findViewById(R.id.about_lyt).setOnClickListener(this::showAboutEditor);
        findViewById(R.id.appearance_lyt).setOnClickListener(this::showAppearanceEditor);


        // The first load runs as soon as the views are bound; every edit path calls it again.
        Load();
        //Auto tutorial
        try {
            JSONObject settings=new JSONObject(Globals.getUserFragResponse(EditProfileActivity.this));
            int rg_seconds= settings.getInt("rgseconds");
            // The tip is shown only while rgseconds is under 86400, which is one day in seconds. A
            // missing or malformed settings value skips the tip silently.
            if(rg_seconds<86400)
            {
                SharedPreferences sPref = getSharedPreferences("SnetworkPrefs", 0);
                boolean IsShowedTutorialEye = sPref.getBoolean("IsShowedTutorialEye", false);
                if (!IsShowedTutorialEye)
                {
                    MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(EditProfileActivity.this);
                    builder.setTarget(findViewById(R.id.eye_btn));
                    builder.setDismissText(getString(R.string.editprofile_act_ok));
                    builder.setContentText(getString(R.string.editprofile_act_can_see_prof));
                    builder.setDismissOnTouch(true);
                    builder.renderOverNavigationBar();
                    builder.setDelay(1000);
                    builder.show();
                    // The flag is stored as soon as the showcase is queued, so the tip appears
                    // once per install even if it is dismissed early.
                    sPref.edit().putBoolean("IsShowedTutorialEye", true).apply();
                }
            }
        }
        catch (JSONException e) { }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(requestQueue!=null)
        {
            // Cancelling by tag stops any pending callbacks from touching views of the destroyed
            // activity; the queue is then stopped.
            requestQueue.cancelAll("EditProfileActivity");
            requestQueue.stop();
        }

        // The most recent request of each kind is also cancelled directly through its stored
        // reference.
        if(stringRequestComplete!=null)
        {
            stringRequestComplete.cancel();
        }

        if(stringRequestLoad!=null)
        {
            stringRequestLoad.cancel();
        }

        if(stringRequestRemoveImage!=null)
        {
            stringRequestRemoveImage.cancel();
        }
        if(stringRequestUpload!=null)
        {
            stringRequestUpload.cancel();
        }
        if(stringRequestChangeUid!=null)
        {
            stringRequestChangeUid.cancel();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 125 matches the code that requestPermission uses; an empty result array, as when the
        // request was interrupted, is ignored.
        if(requestCode==125 && grantResults.length>0)
        {
            // One result means API 33 or lower, where the single permission must be granted.
            if(grantResults.length==1)
            {
                if(grantResults[0]== PackageManager.PERMISSION_GRANTED)
                {
                    pickImage();
                }
            }
            else if(grantResults.length==2)
            {
                // Two results come from API 34, where either full or user-selected access is
                // enough, as in isAllowedPermission.
                if(grantResults[0]== PackageManager.PERMISSION_GRANTED | grantResults[1]== PackageManager.PERMISSION_GRANTED )
                {
                    pickImage();
                }
            }
        }
    }
    //**********************************************************

}
