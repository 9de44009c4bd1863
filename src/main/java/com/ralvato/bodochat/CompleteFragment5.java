package com.ralvato.bodochat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class CompleteFragment5 extends Fragment{

    /**
     * Launchers are registered as field initializers because registration must happen before the
     * fragment is started. This one receives the gallery result used below API 33.
     */
    ActivityResultLauncher<Intent> mGetContent = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        onActivityResultReceived(result);
    });

    /**
     * Receives the photo picker result. The uri is null when the user backs out without choosing.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaImage = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        onImagePicked(uri);
    });

    /**
     * The permission checked depends on the API level. On 34 and up, either full image access or a
     * grant for user-selected photos counts. On 33 only READ_MEDIA_IMAGES counts, and below that
     * READ_EXTERNAL_STORAGE.
     */
    private boolean isAllowedPermission(){
        boolean isAllowed=false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            isAllowed = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    | ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;
        }else{
            if(Build.VERSION.SDK_INT == 33) {
                isAllowed = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            }else{
                isAllowed = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }
        }

        return isAllowed;
    }

    private void onActivityResultReceived(ActivityResult result){
        if(result.getResultCode()== Activity.RESULT_OK) {
            // There are no request codes
            UCrop.Options options = new UCrop.Options();
            options.setActiveControlsWidgetColor(getResources().getColor(R.color.colorPrimary));
            // A cancelled pick or an empty result intent starts no crop.
            if(result.getData()!=null && result.getData().getData()!=null){
                Uri source = result.getData().getData();
                // Both pick paths crop into this one fixed cache file, so each new crop overwrites
                // the previous one. UCrop is started from the activity, so the cropped result
                // arrives in the activity, not in this fragment.
                Uri dest = Uri.fromFile(new File(requireActivity().getCacheDir(), "myImageForUploadInBodochat.jpg"));
                UCrop.of(source, dest)
                        .withOptions(options)
                        .start(requireActivity());
            }
        }
    }

    private void onImagePicked(Uri uri){
        if(uri!=null) {
            UCrop.Options options = new UCrop.Options();
            options.setActiveControlsWidgetColor(getResources().getColor(R.color.colorPrimary));
            Uri source = uri;
            Uri dest = Uri.fromFile(new File(requireActivity().getCacheDir(), "myImageForUploadInBodochat.jpg"));
            UCrop.of(source, dest)
                    .withOptions(options)
                    .start(requireActivity());
        }
    }

    private void onPickClick(View view){
        if (isAllowedPermission()){
            pickImage();
        }else{
            requestPermission();
        }
    }

    private void onConfirmClick(Button btn, View view){
        ((CompleteActivity)requireActivity()).Confirm(btn);
    }

    private void onPrevClick(View view){
         ((CompleteActivity)requireActivity()).SetCurrentViewpagerItem(3);
    }

    /**
     * The permission set mirrors isAllowedPermission for each API level. Request code 125 is
     * delivered to the activity's permission callback.
     */
    private void requestPermission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED},125);
        } else{
            if(Build.VERSION.SDK_INT == 33) {
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES},125);
            }else{
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},125);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_complete5, container, false);

        final ImageView profileImage = rootView.findViewById(R.id.profil_image);
        // An existing profile picture is loaded only when def_profile holds a meaningful string.
        // Otherwise the layout's own image stays.
        if(Globals.isMeaningfulString(((CompleteActivity)requireActivity()).def_profile))
            Glide.with(requireActivity()).load(Globals.getImagesUrl(requireActivity()) + ((CompleteActivity)requireActivity()).def_profile).centerCrop().into(profileImage);
        profileImage.setOnClickListener(v -> {onPickClick(v);});


        Button b1 = rootView.findViewById(R.id.next_btn);
        b1.setOnClickListener(v -> {onConfirmClick(b1, v);});

        View b2 = rootView.findViewById(R.id.prev_btn);
        b2.setOnClickListener(v -> {onPrevClick(v);});

        return rootView;
    }

    public void pickImage() {
        // On 33 and up the system photo picker is limited to images. Older versions fall back to
        // ACTION_PICK over MediaStore images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Launch the photo picker and let the user choose only images.
            pickMediaImage.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        }
        else{
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mGetContent.launch(galleryIntent);
        }
    }

}
