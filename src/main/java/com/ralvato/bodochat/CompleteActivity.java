package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.viewpager2.widget.ViewPager2;

import com.yalantis.ucrop.UCrop;

import ir.tapsell.plus.ApiRequest;
import ir.tapsell.plus.ChatApiRequest;
import ir.tapsell.plus.CompleteProfileRequest;
import ir.tapsell.plus.CompletePagerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Five-page profile form (name, gender, age, city, picture) shown until the "IsNew" flag is
 * cleared. Pages 0-4 of the pager match fragment1-fragment5, and the page numbers used throughout
 * depend on that order.
 */
public class CompleteActivity extends AppCompatActivity {

    //public vars
    public String def_name = null;
    public String def_gender = null;
    public String def_age = null;
    public String def_city = null;
    public String def_profile = null;

    //private vars for viewpager and fragments objects
    private ViewPager2 viewPager;
    private CompleteFragment1 fragment1;
    private CompleteFragment2 fragment2;
    private CompleteFragment3 fragment3;
    private CompleteFragment4 fragment4;
    private CompleteFragment5 fragment5;

    //private vars and objects request
    private RequestQueue requestQueue;
    private StringRequest stringRequestGetBasics;
    private StringRequest stringRequestComplete;
    private StringRequest stringRequestUpload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SimpleCache mediaCache = Globals.mediaCache;
        //IsNew
        SharedPreferences sp = getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
        // "IsNew" defaults to true, so a first run shows the form. It is set to false only after a
        // successful server response in CompleteResponse.
        boolean is_new = sp.getBoolean("IsNew", true);
        // A returning user leaves at once. setContentView, the request queue and the pager are
        // never set up on this path.
        if (!is_new) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        else {
            //init ui
            setContentView(R.layout.activity_complete);

            //init requestQueue
            requestQueue = Volley.newRequestQueue(this);
            //init fragments
            fragment1 = new CompleteFragment1();
            fragment2 = new CompleteFragment2();
            fragment3 = new CompleteFragment3();
            fragment4 = new CompleteFragment4();
            fragment5 = new CompleteFragment5();

            //add obj to array for set into viewpager
            Fragment[] fragmentObjArray = {fragment1, fragment2, fragment3, fragment4, fragment5};

            //get reference to viewpager
            viewPager = findViewById(R.id.view_pager);

            //init adapter and set into viewpager
            CompletePagerAdapter adapter = new CompletePagerAdapter(this, fragmentObjArray);
            // Swiping is turned off below, so pages change only through the next/prev buttons, the
            // validators and onBackPressed.
            viewPager.setAdapter(adapter);

            //set swipable feature off
            viewPager.setUserInputEnabled(false);

            //get current basic info from server
            GetBasics();
        }
    }

    /**
     * Asks the server for the saved profile so the form can be prefilled. Errors are ignored, and
     * the form then simply starts empty.
     */
    private void GetBasics(){
        //send request to get complete info from server
        stringRequestGetBasics = new ApiRequest(this,
                response -> GetBasicsResponse(response),
                error -> {
                    //nothing todo
                });

        //set settings for request
        stringRequestGetBasics.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // This tag must stay equal to the one passed to requestQueue.cancelAll in onDestroy.
        stringRequestGetBasics.setTag("CompleteActivity");

        //add request to request queue
        requestQueue.add(stringRequestGetBasics);
    }

    /**
     * Every key is read with a get* call, so one missing key throws JSONException and nothing is
     * applied, not even the "allowed" redirect.
     */
    private void GetBasicsResponse(String result) {
        try {
            //convert json string to json obj
            JSONObject jsonObject = new JSONObject(result);
            boolean allowed = jsonObject.getBoolean("allowed");
            String name = jsonObject.getString("name");
            String gender = jsonObject.getString("gender");
            String age = jsonObject.getString("age");
            String city = jsonObject.getString("city");
            String profile = jsonObject.getString("profile");

            // Clears the stored user name before opening the login screen in a fresh task.
            if(!allowed){
                //this user not allowed login so
                Globals.setMyUserName(this, null);
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                //clear all prev activities from stack and run new task
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }

            //set values to public vars for set as default values
            def_name = name;
            // Fragments 2-4 read these fields only when their views are built. A page whose view
            // already exists keeps whatever it showed before.
            def_gender = gender;
            def_age = age;
            def_city = city;
            def_profile = profile;

            //set def_name to name_editxt
            if(fragment1.name_edittext != null
                    && !Globals.isMeaningfulString(fragment1.getNameEdittextValue().trim())
                    && Globals.isMeaningfulString(def_name)) {
                // Fragment1's view may already be showing, so the name is pushed in directly. It
                // is filled only while the field is still blank, so typed text is never
                // overwritten.
                fragment1.name_edittext.setText(def_name);
            }

        } catch (JSONException e) {
            //nothing todo
        }
    }
    

    /**
     * Hides the button while the request is in flight. Every response and error path makes it
     * visible again.
     */
    private void Complete(Button frm_confirm_btn, String name, String gender, String age, String city){
        //hide confirm button
        frm_confirm_btn.setVisibility(View.GONE);

        //get user number
        String user_number = Globals.getMyUserName(this);

        //send request to complete user info to server
        stringRequestComplete = new CompleteProfileRequest(
                response -> CompleteResponse(gender, frm_confirm_btn, response),
                error -> onCompleteError(frm_confirm_btn, error),
                user_number,name,gender,age,city);

        //set settings for request
        stringRequestComplete.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Same tag as the other requests.
        stringRequestComplete.setTag("CompleteActivity");

        //add request to requestQueue
        requestQueue.add(stringRequestComplete);
    }

    /**
     * The gender argument is the value that was sent, not one read back from the server.
     */
    private void CompleteResponse(String gender, Button frm_confirm_btn, String result){
        try {
            //convert json string to json obj
            JSONObject jsonObject = new JSONObject(result);
            boolean status = jsonObject.getBoolean("status");
            int stnum = jsonObject.getInt("stnum");

            // The message comes from a string resource named after the code, e.g. stnum 3 ->
            // "srvrmsg_num_3". A code without such a resource falls back to a generic message.
            String srvrmsg_num = Globals.getServerMessage(this, stnum, R.string.complete_act_error_try);

            boolean allowed = jsonObject.getBoolean("allowed");

            // Clears the stored user name before opening the login screen in a fresh task.
            if(!allowed){
                //this user not allowed login so
                Globals.setMyUserName(this, null);
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                //clear all prev activities from stack and run new task
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }

            // Only on success is the search default stored and the first-run flag cleared.
            if(status){
                //set gender in opposite to user for set default search gender
                String opposite_gender = null;
                // "m" -> "f", "f" -> "m". Any other value stores null as the search default.
                if(gender.equals("m"))
                    opposite_gender = "f";
                else if(gender.equals("f"))
                    opposite_gender = "m";

                //set default search gender
                Globals.setSearchDefaultGender(this, opposite_gender);

                //set that first entry passed successfully in sp
                SharedPreferences sp = getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // From now on onCreate sends this user straight to MainActivity.
                editor.putBoolean("IsNew", false);
                editor.apply();

                //close activity and go to main
                finish();
                // finish() does not end this method, so the toast and the button reset below still
                // run.
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
            }
            //show server message
            Toast.makeText(this, srvrmsg_num, Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            //show err try
            Toast.makeText(this, getString(R.string.complete_act_error_try), Toast.LENGTH_LONG).show();
        }
        //show confirm button
        frm_confirm_btn.setVisibility(View.VISIBLE);
    }

    /**
     * Network failure: brings the button back so the user can retry.
     */
    private void onCompleteError(Button con_confirm_btn, VolleyError error){
        //show confirm button
        con_confirm_btn.setVisibility(View.VISIBLE);

        //show err conn msg
        Toast.makeText(this, getString(R.string.complete_act_error_try), Toast.LENGTH_LONG).show();
    }



    /**
     * The dialog cannot be cancelled, so only the response and error handlers close it.
     */
    public void Upload(final Bitmap bitmap){
        //make loading dialog
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.complete_act_uploading_img));
        // Without this the user could dismiss the dialog while the upload is still running.
        progressDialog.setCancelable(false);
        progressDialog.show();

        //get img view for ref
        final ImageView imageView = findViewById(R.id.profil_image);

        //send request to upload profile
        stringRequestUpload = new ChatApiRequest(this,
                response -> onUploadResponse(progressDialog, imageView, response),
                error -> onUploadError(progressDialog, imageView, error), bitmap, 2);

        //set settings for request
        stringRequestUpload.setRetryPolicy(new DefaultRetryPolicy(100000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Same tag as the other requests.
        stringRequestUpload.setTag("CompleteActivity");

        //add request to requestQueue
        requestQueue.add(stringRequestUpload);
    }


    /**
     * On a "status" failure the preview goes back to the placeholder image, so the screen does not
     * show a picture the server never stored.
     */
    private void onUploadResponse(ProgressDialog progressDialog, ImageView imageView, String result){
        try {
            //convert json string to json obj
            JSONObject jsonObject = new JSONObject(result);
            boolean status = jsonObject.getBoolean("status");
            boolean allowed = jsonObject.getBoolean("allowed");

            if(!allowed){
                //this user not allowed login so
                Globals.setMyUserName(this, null);
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                //clear all prev activities from stack and run new task
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }

            if(status){
                //show msg for successfully upload profile img
                Toast.makeText(this, getString(R.string.complete_act_img_uploaded),
                        Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
            else {
                progressDialog.dismiss();
                //show err srvr msg
                Toast.makeText(this, getString(R.string.complete_act_srvr_error),
                        Toast.LENGTH_LONG).show();
                // profil_image is found through the activity, so it is null when that page's view
                // is not attached.
                if(imageView != null) {
                    imageView.setImageResource(R.drawable.add_preview_img);
                }
            }
        } catch (JSONException e) {
            //dismiss dialog and show err srvr msg
            progressDialog.dismiss();
            Toast.makeText(this, getString(R.string.complete_act_srvr_error),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dismisses the dialog and resets the preview, just like a server-side failure.
     */
    private void onUploadError(ProgressDialog progressDialog, ImageView imageView, VolleyError error){
        //dismiss dialog
        progressDialog.dismiss();
        //show err msg
        Toast.makeText(this, getString(R.string.complete_act_connect_error),
                Toast.LENGTH_LONG).show();
        if(imageView != null) {
            imageView.setImageResource(R.drawable.add_preview_img);
        }
    }



    /**
     * Handles only the uCrop result. Other request codes pass through to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP)
        {
            if(data != null) {
                Uri resultUri = UCrop.getOutput(data);
                try {
                    InputStream inputStream = resultUri != null ? getContentResolver().openInputStream(resultUri) : null;
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                            //nothing todo
                        }
                    }
                    // The file path is used only to read EXIF orientation. If it cannot be
                    // resolved, the bitmap stays as decoded.
                    String selectedImagePath = getPath(resultUri);
                    Bitmap rotatedBmp = GetOriginalRotatedBitMap(bitmap, selectedImagePath);
                    bitmap = rotatedBmp;
                    ImageView imageView = findViewById(R.id.profil_image);
                    if(imageView != null){
                        imageView.setImageBitmap(bitmap);
                    }
                    // The preview shows the rotated bitmap before the upload starts, and that same
                    // bitmap is what gets sent.
                    Upload(bitmap);
                } catch (FileNotFoundException e) {
                    //nothing todo
                }
            }
            else{
                Toast.makeText(this, getString(R.string.complete_act_errtry), Toast.LENGTH_LONG).show();
            }
        }
        else if (resultCode == UCrop.RESULT_ERROR)
        {
            Toast.makeText(this, getString(R.string.complete_act_errtry), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * create path of file
     * @param uri uri of file
     * @return path of file if success, "" otherwise
     */
    private String getPath(Uri uri)
    {
        // Looks up the MediaStore DATA column for the uri. The cursor is closed whenever the query
        // returns one.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor1 = getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor1 != null)
        {
            String o = null;
            if (cursor1.moveToFirst())
            {
                int idx = cursor1.getColumnIndexOrThrow(filePathColumn[0]);
                o = cursor1.getString(idx);
            }
            cursor1.close();
            // Never returns null: an empty result or a null column both give "".
            return o != null ? o : "";
        }
        return "";
    }

    /**
     * get original bitmap of image if get bitmap from gallery of camera
     * @param bitmap bitmap to rotate
     * @param photoPath path of file
     * @return bitmap original  of file after rotate or bitmap first (as param) if no need to rotate
     */
    private Bitmap GetOriginalRotatedBitMap(Bitmap bitmap, String photoPath)
    {
        // Only the three pure rotations are corrected. Mirrored or transposed EXIF values fall to
        // default and come back unchanged.
        ExifInterface ei = null;
        try
        {
            ei = new ExifInterface(photoPath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateImage(bitmap, 90);

                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateImage(bitmap, 180);

                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateImage(bitmap, 270);

                default:
                    return bitmap;
            }
        }
        catch (IOException error)
        {
            // Any failure reading EXIF keeps the bitmap as decoded rather than failing the upload.
            return bitmap;
        }
    }

    /**
     * rotate bitmap to angle
     * @param source bitmap to rotate
     * @param angle angle for rotation
     * @return rotated bitmap
     */
    private Bitmap rotateImage(Bitmap source, float angle)
    {
        // Returns a new bitmap. The source is left untouched.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // For 90 and 270 degrees width and height swap, e.g. 400x300 becomes 300x400.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * Shrinks the image until its JPEG encoding is at most 1024 KB, then returns it as Base64.
     * JPEG quality stays at 100, so only the size is reduced.
     */
    public final String getStringImageFromBitmap(Bitmap bitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        byte[] imageByteArray = byteArrayOutputStream.toByteArray();

        //check size of bitmap
        //if size of bitmap is > 1mb (1024kb) so resize bitmap
        //loop resizing bitmap until bitmap size be not more than 1mb
        long size_kb = imageByteArray.length / 1024;
        // size_kb uses integer division, so the loop stops once the byte count is below 1025*1024
        // = 1,049,600.
        while (size_kb > 1024) {
            double new_size_factor = 0.9;
            //resize bitmap
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Each pass scales the previous result by 0.9 per side, about 81% of the pixels, e.g.
            // 1000x800 -> 900x720 -> 810x648.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * new_size_factor), (int) (bitmap.getHeight() * new_size_factor), true);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            //get size of new bitmap
            imageByteArray = byteArrayOutputStream.toByteArray();
            size_kb = imageByteArray.length / 1024;
        }

        //change imageByteArray 2 base64 format
        String encodedImage = Base64.encodeToString(imageByteArray, Base64.DEFAULT);

        return encodedImage;
    }



    /**
     * Checks run in page order and stop at the first failure, so that page's toast and page jump
     * are the ones the user sees.
     */
    private boolean IsValidInputs(String name, String gender, int age, String city){
        if(!IsValidName(name)){
            return false;
        }

        if(!IsValidGender(gender)){
            return false;
        }

        if(!IsValidAge(age)){
            return false;
        }

        if(!IsValidCity(city)){
            return false;
        }

        return true;
    }

    public boolean IsValidName(String name){
        // Accepts 2 to 100 characters with no forbidden word. A forbidden word shows two toasts:
        // isMojaz's own and the generic one. A null name throws.
        if(name.length() > 1 && isMojaz(name)) {
            //input size is valid

            if(name.length() <= 100) {
                //input size is valid
                return true;
            }
            else {
                //name.length() > 100
                Toast.makeText(this, getString(R.string.complete_act_max_100),
                        Toast.LENGTH_LONG).show();
                //set current viewpager item to name fragment
                SetCurrentViewpagerItem(0);
                return false;
            }

        }
        else {
            //name.length() <= 1 or name has forbidden word

            //err name invalid
            Toast.makeText(this, getString(R.string.complete_act_correct_name),
                    Toast.LENGTH_LONG).show();
            //set current viewpager item to name fragment
            SetCurrentViewpagerItem(0);
            return false;
        }
    }

    /**
     * Only null is rejected. CompleteFragment2 returns only "m", "f" or null.
     */
    public boolean IsValidGender(String gender){
        if(gender == null) {
            Toast.makeText(this, getString(R.string.complete_act_correct_gender),
                    Toast.LENGTH_LONG).show();
            //set current viewpager item to gender fragment
            SetCurrentViewpagerItem(1);
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * -1 means no age was picked. Otherwise 18 through 80 inclusive pass. Each failure jumps back
     * to the age page.
     */
    public boolean IsValidAge(int age){
        if(age == -1) {
            Toast.makeText(this, getString(R.string.complete_act_enter_age),
                    Toast.LENGTH_LONG).show();
            //set current viewpager item to age fragment
            SetCurrentViewpagerItem(2);
            return false;
        }
        else if (age < 18 | age > 80) {
            Toast.makeText(this, getString(R.string.complete_act_correct_age),
                    Toast.LENGTH_LONG).show();
            //set current viewpager item to age fragment
            SetCurrentViewpagerItem(2);
            return false;
        }
        else {
            return true;
        }
    }

    public boolean IsValidCity(String city){
        // Accepts 2 to 30 characters with no forbidden word. Same double-toast behaviour as
        // IsValidName.
        if(city.length() > 1 && isMojaz(city)) {
            //input size is valid

            if(city.length() <= 30) {
                //input size is valid
                return true;
            }
            else {
                //city.length() > 30
                Toast.makeText(this, getString(R.string.complete_act_city_chars),
                        Toast.LENGTH_LONG).show();
                //set current viewpager item to city fragment
                SetCurrentViewpagerItem(3);
                return false;
            }

        }
        else {
            //city.length() <= 1 or city has forbidden word

            //err city invalid
            Toast.makeText(this, getString(R.string.complete_act_correct_city),
                    Toast.LENGTH_LONG).show();
            //set current viewpager item to city fragment
            SetCurrentViewpagerItem(3);
            return false;
        }
    }

    /**
     * Reads the fragments directly, so all four fragment views must already exist. The age goes to
     * the server as a string, e.g. 25 -> "25".
     */
    public void Confirm(Button frm_confirm_btn){
        //get user values
        String name = fragment1.getNameEdittextValue();
        String gender = fragment2.getGenderValue();
        int ageVal = fragment3.getAgeValue();
        String age = String.valueOf(ageVal);
        String city = fragment4.getCityEdittextValue();

        //check inputs validation
        if(IsValidInputs(name, gender, ageVal, city)){
            Complete(frm_confirm_btn, name, gender, age, city);

        }

    }


    /**
     * set current item of viewpager to passed item number
     * @param position item.position of viewpager that current frame must be set
     */
    public void SetCurrentViewpagerItem(int position){
        viewPager.setCurrentItem(position);
    }



    /**
     * filter a string name/city/... for forbidden words
     * @param var name/city/... value for be checked
     * @return true if var is normal word(in purpose of forbidden word) or false otherwise
     */
    private boolean isMojaz(String var){
        // Splits on single spaces and compares each word exactly, case included. "bad word" checks
        // "bad" and "word". Repeated spaces produce empty tokens.
        String[] validatedVar = var.split(" "); //create array from var because maybe this string has more than 1 word and every word cheked
        String[] strArray = getResources().getStringArray(R.array.forbidden_words);
        for(String tempStr: validatedVar){
            for (String str : strArray) { //every word checked
                if (tempStr.equals(str)) {
                    // Stops at the first match and names that forbidden entry in the toast.
                    Toast.makeText(this, (getString(R.string.complete_act_not_allowed) + str), Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels everything tagged "CompleteActivity", then each request this activity created.
        if(requestQueue != null){
            requestQueue.cancelAll("CompleteActivity");
            requestQueue.stop();
        }

        if(stringRequestGetBasics != null){
            stringRequestGetBasics.cancel();
        }

        if(stringRequestComplete != null){
            stringRequestComplete.cancel();
        }

        if(stringRequestUpload != null){
            stringRequestUpload.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Pages 1-4 step back one page. Only page 0 falls through to the default back behaviour.
        int crnPos = viewPager.getCurrentItem();
        switch (crnPos) {
            case 0:
                //on fragment1 so default back behaviour
                super.onBackPressed();
                break;
            case 1:
                SetCurrentViewpagerItem(0);
                break;
            case 2:
                SetCurrentViewpagerItem(1);
                break;
            case 3:
                SetCurrentViewpagerItem(2);
                break;
            case 4:
                SetCurrentViewpagerItem(3);
                break;
        }
    }

    //result after user selects run time permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant of 125 opens the image picker on the last page. An empty result, as when the
        // request is cancelled, does nothing.
        switch (requestCode) {

            case 125:
                if (grantResults.length > 0 && grantResults.length == 1)
                {
                    // 0 is PackageManager.PERMISSION_GRANTED.
                    if ((grantResults[0] == 0))
                    {
                        fragment5.pickImage();
                    }
                }

                else if(grantResults.length > 0 && grantResults.length == 2){

                    //pick image if any of both permissions granted
                    if ((grantResults[0] == 0) | (grantResults[1] == 0))
                    {
                        // With two permissions requested, either one being granted is enough.
                        fragment5.pickImage();
                    }
                }
                break;

        }
    }
}
