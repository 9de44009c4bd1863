/*
 * Runs one conversation with the user named by the "user2" extra, exchanging messages over a
 * Socket.IO connection and switching to Volley requests when socket setup throws in onCreate.
 * Messages live in eight parallel JSONArrays. Socket events, FChat responses and local appends
 * replace or extend them before handing all eight to NewChatAdapter.updateData. Socket callbacks
 * reach the UI through runOnUiThread wrappers and public static bridges that forward to private
 * handlers, and each Volley request carries the "NewChatActivity" tag so onDestroy can cancel it.
 * The screen also records and uploads voice notes, crops and uploads photos, blocks users and
 * deletes messages or conversations, and shows ads to unsubscribed users based on a random draw
 * made in onCreate.
 */
package com.ralvato.bodochat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryNativeAdView;
import com.bumptech.glide.Glide;
import com.masoudss.lib.WaveformSeekBar;
import com.vanniktech.emoji.EmojiPopup;
import com.yalantis.ucrop.UCrop;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.ChatApiRequest;
import ir.tapsell.plus.ConversationRequest;
import ir.tapsell.plus.DialogClickListener;
import ir.tapsell.plus.DialogClickListener2;
import ir.tapsell.plus.MultiTaskRunnable;
import ir.tapsell.plus.NewChatCallbacks;
import ir.tapsell.plus.NewChatListener;
import ir.tapsell.plus.StoryProgressTimer;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.cf0;
import ir.tapsell.plus.df0;
import ir.tapsell.plus.RecordCompletionListener;
import ir.tapsell.plus.ChatSocketArgsTask;
import ir.tapsell.plus.ChatDialogClickListener;
import ir.tapsell.plus.ChatSocketTask;
import ir.tapsell.plus.ChatSocketListener;
import ir.tapsell.plus.ChatFallbackRequest;
import ir.tapsell.plus.ChatConnectTimer;
import ir.tapsell.plus.MessageBoxWatcher;
import ir.tapsell.plus.AdiveryNativeListener;
import ir.tapsell.plus.RecordPlayToggleListener;
import ir.tapsell.plus.RecordDismissListener;
import ir.tapsell.plus.zd;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewChatActivity extends AppCompatActivity {
    public final Handler mHandler = new Handler();
    /**
     * Built in a field initializer like the other socket listeners, so it exists before onCreate
     * attaches it to the "block response" event.
     */
    private final Emitter.Listener onBlockResponse = new ChatSocketListener(this, 0);
    public final Handler mvHandler = new Handler();
    private final int nlimit = 0;

    private NewChatAdapter mRcyclerAdapter;
    /**
     * Partner id read from the launching intent. The value "0" switches the header to the support
     * texts, hides the settings button and stops openProfileView from opening a profile.
     */
    public String user2;
    /**
     * Stays true until socket setup throws in onCreate. Each action checks it to choose between
     * emitting on mSocket and queuing a Volley request, and onResume checks it to decide whether
     * countDownTimer runs.
     */
    public boolean socketmode = true;
    public Socket mSocket;
    private String lastSeen;
    public String gusname;
    /**
     * Id of the message being replied to, or 0 for none. sendMessageClick appends it to the socket
     * payload and then resets it, and clearReplyState resets it while hiding lytok3.
     */
    public int reply_id = 0;
    private EditText msg_edt;
    public RecyclerView recyclerView;
    public ProgressBar connect_progressbar;
    public ViewGroup lytok3;
    public TextView rep_name;
    public TextView rep_msg;
    public ImageButton send_btn;
    private CountDownTimer myCountDT;
    private TextView name_tv;
    private TextView last_seen_tv;
    private ImageView profile_iv;
    private ViewGroup null_lyt;
    private MediaPlayer player_out;
    private MediaPlayer player_in;
    /**
     * Drawn once in onCreate from 0 to 15. It picks the native ad source and template, and whether
     * an interstitial is requested there and shown in onBackPressed.
     */
    private int adrnd;
    /**
     * Id found at index 0 of the last FChat load whose type there was 2. It stays 0 until the
     * first such load, which is what keeps that first load silent.
     */
    private int msgidnew = 0;
    public SwipeRefreshLayout refreshLayout;
    private StringRequest stringRequestUpload;
    private StringRequest stringRequestAUpload;
    private StringRequest stringRequestFChat;
    private  StringRequest stringRequestBlockuser;
    private  StringRequest stringRequestDelConv;
    private StringRequest stringRequestDelMsg;
    private EmojiPopup emojiPopup;
    /**
     * Created in onCreate. Every request method here adds to it, so none of them may run before
     * onCreate.
     */
    private RequestQueue requestQueue;
    boolean canLoad = false;
    int nload = 1;

    ToggleButton tempTglBtn = null;
    /**
     * Both launchers are registered in field initializers, because the Activity Result API only
     * allows registration before the activity reaches STARTED. Registering later, such as inside a
     * click handler, throws IllegalStateException.
     */
    ActivityResultLauncher<Intent> mGetContent = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new df0(this, 5));
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaImage = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new df0(this, 6));

    /**
     * Returns the bitmap turned upright according to the EXIF orientation tag stored in the file
     * at absolutePath. The rotation itself is done by rotateImage.
     */
    private Bitmap GetOriginalRotatedBitMap(Bitmap bitmap, String absolutePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(absolutePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:

                    return rotateImage(bitmap, 90f);

                case ExifInterface.ORIENTATION_ROTATE_180:

                    return rotateImage(bitmap, 180f);

                case ExifInterface.ORIENTATION_ROTATE_270:

                    return rotateImage(bitmap, 270f);

                // NORMAL, UNDEFINED and the mirrored or transposed tags all reach the default
                // branch and return the bitmap untouched.
                case ExifInterface.ORIENTATION_NORMAL:

                default:

                    return bitmap;

            }
        } catch (IOException e) {
            // A file whose EXIF data cannot be read gives back the bitmap as decoded, not an
            // error.
            return bitmap;
        }
    }

    /**
     * Builds a new bitmap through a rotation matrix. At 90 or 270 degrees the width and height
     * swap, so a 4000x3000 bitmap comes back as 3000x4000. The filter flag set to true smooths the
     * resampled pixels.
     */
    private Bitmap rotateImage(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);


        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Shows a modal progress dialog and queues one ChatApiRequest carrying the bitmap. Both
     * NewChatCallbacks objects receive that same dialog, along with indexes 0 and 1.
     */
    private void Upload(final Bitmap bm) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.newchat_act_uploading_img));
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest request = new ChatApiRequest(this,
                new NewChatCallbacks(this, progressDialog, 0), new NewChatCallbacks(this, progressDialog, 1), bm);


        // Kept in a field so onDestroy can call b() on it if the screen closes mid-upload. Uploads
        // pass 100000 to DefaultRetryPolicy where the other requests here pass 10000.
        stringRequestUpload = request;
        // With zero retries, Volley sends the upload once and reports a timeout after 100 seconds
        // as an error instead of resending it.
        stringRequestUpload.setRetryPolicy(new DefaultRetryPolicy(100000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The shared tag lets onDestroy drop every queued request with a single cancelAll call.
        stringRequestUpload.setTag("NewChatActivity");
        requestQueue.add(stringRequestUpload);
    }

    /**
     * Follows the same flow as Upload, but for the recorded voice file. It uses callback indexes 2
     * and 3 and stores the request in its own field so onDestroy can cancel it separately.
     */
    private void UploadAudio(final File audio) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.newchat_act_sending_voice));
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new ChatApiRequest(this,
                new NewChatCallbacks(this, progressDialog, 2), new NewChatCallbacks(this, progressDialog, 3), audio);


        stringRequestAUpload = stringRequest;
        stringRequestAUpload.setRetryPolicy(new DefaultRetryPolicy(100000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequestAUpload.setTag("NewChatActivity");
        requestQueue.add(stringRequestAUpload);
    }

    /**
     * Starts uCrop from this activity and writes the output to one fixed cache file, so each crop
     * overwrites the previous one. A null uri does nothing.
     */
    private void startCrop(Uri uri) {
        if (uri != null) {
            UCrop.Options options = new UCrop.Options();
            options.setActiveControlsWidgetColor(getResources().getColor(R.color.colorPrimary));
            Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "myImageForUploadInBodochat.jpg"));
            UCrop.of(uri, destinationUri)
                    .withOptions(options)
                    .start(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 69) {
            if (data != null) {
                final Uri resultUri = UCrop.getOutput(data);
                try {
                    InputStream inputStream;
                    if (resultUri != null)
                        inputStream = getContentResolver().openInputStream(resultUri);
                    else
                        inputStream = null;
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // The EXIF tag is read from the file path that getPath resolves for the crop
                    // output, not from the stream.
                    bitmap = GetOriginalRotatedBitMap(bitmap, getPath(resultUri));
                    Upload(bitmap);
                    // The stream is closed only after Upload has queued the request. An
                    // IOException from opening or closing it is swallowed and shows no toast.
                    if (inputStream != null) inputStream.close();
                } catch (IOException ignored) {
                }

            } else {
                Toast.makeText(this, getString(R.string.newchat_act_errtry), Toast.LENGTH_LONG).show();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
                    Toast.makeText(this, getString(R.string.newchat_act_errtry), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Started only in request mode (by the onCreate fallback and by onResume) and cancelled in
     * onPause, onStop and onDestroy.
     */
    public final CountDownTimer countDownTimer = new StoryProgressTimer(this);


    /**
     * From API 33 (TIRAMISU), uses the system photo picker limited to images. Older versions send
     * an ACTION_PICK intent for the external images collection. The two paths use different
     * launchers and therefore different result callbacks.
     */
    private void pickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                pickMediaImage.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());

        } else {

            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mGetContent.launch(galleryIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // adrnd 0 or 1 shows the Tapsell interstitial through the response id stored in respid.
        // adrnd 14 or 15 shows the Adivery interstitial, but only if it has loaded. Any other
        // value shows nothing.
        if (adrnd == 0 | adrnd == 1) {
            TapsellPlus.showInterstitialAd(this, respid, new AdShowListener() {
                @Override
                public void onOpened(TapsellPlusAdModel tapsellPlusAdModel) {
                    super.onOpened(tapsellPlusAdModel);
                 }

                @Override
                public void onClosed(TapsellPlusAdModel tapsellPlusAdModel) {
                    super.onClosed(tapsellPlusAdModel);
                }

                @Override
                public void onError(TapsellPlusErrorModel error) {
                 super.onError(error);
                }

            });
       } else if (adrnd == 14 | adrnd == 15){
        if (Adivery.isLoaded(ADIVERY_INTERSTITIAL)){
        Adivery.showAd(ADIVERY_INTERSTITIAL);
                }
        }
        // Runs straight after the show call, so the screen begins closing without waiting for the
        // ad to be dismissed.
        super.onBackPressed();
    }

    /**
     * Each public static method of this shape forwards its arguments unchanged to one private
     * instance method, so code outside the class can reach that method.
     */
    public static void launchCrop(NewChatActivity instance, Uri data) {
        instance.startCrop(data);
    }

    public void onBtnClickEmoji(View v) {
        emojiPopup.toggle();
    }

    /**
     * Creates the Socket.IO client while the activity object is being built, before onCreate runs,
     * so mSocket is ready when the listeners are attached there. No connection is opened until
     * onCreate calls connect().
     */
    public NewChatActivity() {
        try {
            // The socket URL is lost from the sources; this is the chat server's placeholder host.
            mSocket = IO.socket("http://messenger.example:3000");
        } catch (URISyntaxException e) {
            socketmode = false;
            if (connect_progressbar != null) connect_progressbar.setVisibility(View.INVISIBLE);
            if (send_btn != null) send_btn.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(new df0(this, 4));
            countDownTimer.start();
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (llm != null) {
                llm.setReverseLayout(true);
                llm.setStackFromEnd(false);
            }
       }
    }

    public static void dismissDialog(Dialog dialog, View view) {
        closeDialog(dialog, view);
    }

    /**
     * Request-mode counterpart of the "block user" socket event. It has a ten-second timeout and
     * no retries, and is stored in a field so onDestroy can cancel it.
     */
    private void BlockUser() {

        StringRequest stringRequest = new ConversationRequest(this,
                new df0(this, 1), new df0(this, 2));

        stringRequestBlockuser = stringRequest;
                stringRequestBlockuser.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stringRequestBlockuser.setTag("NewChatActivity");
                requestQueue.add(stringRequestBlockuser);
    }

    public static void handleFChatResponse(NewChatActivity instance, boolean isDialog, String mess, String response) {
        instance.handleFChatResult(isDialog, mess, response);
    }

    /**
     * Request-mode counterpart of the "delete conversation" event. On success,
     * handleDelConvResponse reloads the whole list.
     */
    private void DelConv()
    {
        StringRequest stringRequest = new ConversationRequest(this,
                new df0(this, 8), new df0(this, 9), (byte) 0);

        stringRequestDelConv = stringRequest;
                stringRequestDelConv.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stringRequestDelConv.setTag("NewChatActivity");
                requestQueue.add(stringRequestDelConv);
    }

    /**
     * Deletes one message by id over Volley. On success, handleDelMsgResponse reloads the whole
     * list with FChat instead of removing the row locally.
     */
    public final void DelMsg(String msgid)
    {

        StringRequest stringRequest = new ChatFallbackRequest(this,
                new df0(this, 10), new df0(this, 11), msgid, (byte) 0);

        stringRequestDelMsg = stringRequest;
                stringRequestDelMsg.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stringRequestDelMsg.setTag("NewChatActivity");
                requestQueue.add( stringRequestDelMsg);
    }

    public static void setPlayerProgress(NewChatActivity instance, WaveformSeekBar seekBar, float v, boolean fromUhr) {
        instance.applySeek(seekBar, v, fromUhr);
    }

    public static void onUploadError(NewChatActivity instance, ProgressDialog progressDialog, VolleyError error) {
        instance.handleUploadFailure(progressDialog, error);
    }

    /**
     * Sends and loads in one request-mode call: a null msg only loads, while a message text is
     * also sent. viad set to true shows the pull-to-refresh spinner. viad and msg are passed on to
     * both NewChatListener objects, and the result handlers use the same pair to decide on
     * stopping the spinner and showing toasts.
     */
    public final void FChat(boolean viad, String msg) {
        if (viad) refreshLayout.setRefreshing(true);
        StringRequest stringRequest = new ChatFallbackRequest(this,
                new NewChatListener(this, viad, msg), new NewChatListener(this, viad, msg), msg);

        stringRequestFChat = stringRequest;
                // Ten-second timeout with zero retries, the same as the block and delete requests.
                // A long load therefore fails instead of being sent twice.
                stringRequestFChat.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stringRequestFChat.setTag("NewChatActivity");
                requestQueue.add(stringRequestFChat);
    }

    /**
     * Index i in each of the eight arrays describes the same message: id, text, image, audio,
     * type, time, seen flag and reply id. handleSentMessage appends to all eight, and both
     * full-load handlers replace all eight, before updateData is called.
     */
    JSONArray ja_messageids = new JSONArray();
    JSONArray ja_messages = new JSONArray();
    private JSONArray ja_images = new JSONArray();
    private JSONArray ja_audios = new JSONArray();
    JSONArray ja_types = new JSONArray();
    private JSONArray ja_times = new JSONArray();
    private JSONArray ja_seens = new JSONArray();
    private JSONArray ja_repids = new JSONArray();
    public static void onUploadResponse(NewChatActivity instance, ProgressDialog progressDialog, String response) {
        instance.handleUploadResponse(progressDialog, response);
    }

    /**
     * Each listener is attached under a socket event name in onCreate; the ChatSocketListener index
     * selects the handler.
     */
    private final Emitter.Listener onUpdateMessage = new ChatSocketListener(this, 4);

    private final Emitter.Listener onCloseChat = new ChatSocketListener(this, 3);


    private final Emitter.Listener onSeenResponse = new ChatSocketListener(this, 5);

    private final Emitter.Listener onMessages = new ChatSocketListener(this, 6);

    private final Emitter.Listener onNewMessage = new ChatSocketListener(this, 7);

    private final Emitter.Listener onSetOnlineResponse = new ChatSocketListener(this, 8);

    private final Emitter.Listener onBasicInfo = new ChatSocketListener(this, 9);

    private final Emitter.Listener onTyping = new ChatSocketListener(this, 1);

    public static void onDelMsgResponse(NewChatActivity instance, String response) {
        instance.handleDelMsgResponse(response);
    }

    public static void onUploadAudioResponse(NewChatActivity instance, ProgressDialog progressDialog, String res) {
        instance.handleUploadAudioResponse(progressDialog, res);
    }

    /**
     * recorder and player are non-null only while recording or playing. stopRecording and
     * stopPlaying set them back to null, which is what cleanupRecordDialog checks.
     */
    private MediaRecorder recorder = null;
    public MediaPlayer player = null;
    public MediaPlayer Vplayer = null;
    private ToggleButton play_btn;
    public WaveformSeekBar voice_seekbar;

    /**
     * Builds the non-cancelable recording dialog. The record toggle writes the voice file,
     * play_btn and voice_seekbar play it back, and the cancel and confirm buttons close the dialog
     * through ChatDialogClickListener indexes 0 and 1.
     */
    private void ShowRecordDialog() {

        final Dialog dialog = new Dialog(this, R.style.dialogAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_record);
        // Back presses and outside taps do not close the dialog, so it ends only through its
        // buttons or a dismiss call.
        dialog.setCancelable(false);
        final ImageView gif_iv = dialog.findViewById(R.id.gif_iv);

        Glide.with(this).load(R.drawable.record_gif).into(gif_iv);
        ToggleButton Rec_btn = dialog.findViewById(R.id.recBtn);
        reclyt = dialog.findViewById(R.id.reclyt);
        // Checking the toggle starts a fresh take: the old file is deleted, the playback controls
        // hide and confirm is disabled. Confirm stays disabled until the toggle is released and
        // recording stops.
        Rec_btn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // This path string is built the same way in every recording, playback, upload and
                // cleanup method here. Changing it in one place leaves the others pointing at a
                // different file.
                File voiceF = new File(getExternalCacheDir().getAbsolutePath()
                        + "myBodochatVoice.3gp");
                if (voiceF.exists()) voiceF.delete();
                reclyt.setVisibility(View.INVISIBLE);
                gif_iv.setVisibility(View.VISIBLE);
                startRecording();
                dialog.findViewById(R.id.confirm_btn).setEnabled(false);
            } else {
                stopRecording();
                dialog.findViewById(R.id.confirm_btn).setEnabled(true);
               gif_iv.setVisibility(View.INVISIBLE);
            }
        });
        play_btn = dialog.findViewById(R.id.play_btn);
        play_btn.setOnCheckedChangeListener(new RecordPlayToggleListener(this, 2));
        voice_seekbar = dialog.findViewById(R.id.voice_seekbar);
        // A fixed waveform shape; the bar does not reflect the recorded audio.
        int[] sample = {0, 1, 2, 3, 4, 3, 2, 1, 2, 4, 5, 4, 5, 4, 2, 3, 2, 1, 2, 3, 4, 3,
                2, 1, 0, 1, 2, 3, 4, 3, 6, 5, 2, 3, 2, 1};
        voice_seekbar.setSampleFrom(sample);

        voice_seekbar.setOnProgressChanged(new df0(this, 3));

        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new ChatDialogClickListener(this, dialog, 0));
        dialog.findViewById(R.id.confirm_btn).setOnClickListener(new ChatDialogClickListener(this, dialog, 1));
        dialog.setOnDismissListener(new RecordDismissListener(this, 1));

        File voiceF = new File(getExternalCacheDir().getAbsolutePath()
                + "myBodochatVoice.3gp");
        // A recording left over from an earlier session shows the playback controls straight away.
        if (!voiceF.exists()) {
            reclyt.setVisibility(View.INVISIBLE);
        } else {
            reclyt.setVisibility(View.VISIBLE);
        }

        dialog.show();

    }

    private ViewGroup reclyt;

    /**
     * Request codes matched in onRequestPermissionsResult, where only 125 and 126 lead to an
     * action.
     */
    final private static int PERMISSION_REQUEST_CODE = 125;
    final private static int PERMISSION_REQUEST_CODE2 = 126;
    final private static int PERMISSION_REQUEST_CODE3 = 127;

    /**
     * Requests access suited to the API level. API 34 and above asks for READ_MEDIA_IMAGES plus
     * READ_MEDIA_VISUAL_USER_SELECTED, API 33 asks for READ_MEDIA_IMAGES only, and older versions
     * ask for READ_EXTERNAL_STORAGE. The array length here decides which branch
     * onRequestPermissionsResult takes.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}, PERMISSION_REQUEST_CODE);

        } else if (Build.VERSION.SDK_INT == 33) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES}, PERMISSION_REQUEST_CODE);

        } else {

            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    private void requestPermissionVoice() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE2);
    }

    public final void requestPermissionWr() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE3);
    }

    /**
     * Looks up the DATA column for the uri through the content resolver and reads the first row
     * only. The cursor is closed whether or not a row was found.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        String path = null;
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();
        }
        // Callers get an empty string instead of null when nothing resolves.
        if (path == null) return "";

        return path;
    }



    /**
     * Reads the whole file into memory and returns it Base64-encoded. The try-with-resources block
     * closes the stream even if a read throws, and the IOException is passed on to the caller.
     */
    public final String getStringImageFromAudio(File audioFile) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (FileInputStream fis = new FileInputStream(audioFile.getAbsolutePath())) {

            byte[] buf = new byte[1024];
            int n;

            // Writes only the n bytes just read, so a short final chunk (say 300 of the 1024) does
            // not carry stale bytes from the previous pass.
            while (-1 != (n = fis.read(buf)))
                baos.write(buf, 0, n);
        }

        byte[] imageBytes = baos.toByteArray();

        // Base64.DEFAULT does not set NO_WRAP, so the output contains line breaks.
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Compresses to JPEG at quality 100 and, while the result is too large, shrinks the bitmap and
     * tries again. Quality never drops; only the pixel size does.
     */
    public final String getStringImageFromBitmap(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();


        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte [] b = baos.toByteArray();
        // Shrink until the JPEG is at most 1 MB
        while(b.length/1024 > 1024) {
            baos = new ByteArrayOutputStream();

            // Each pass scales both sides to 90 percent, about 81 percent of the pixels. For
            // example, 2000x1500 becomes 1800x1350 and then 1620x1215. Because the check uses
            // integer kilobytes, it stops once the JPEG is 1,049,599 bytes or smaller.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.9), (int) (bitmap.getHeight() * 0.9), true);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            b = baos.toByteArray();
        }
        return Base64.encodeToString(b, Base64.DEFAULT);
    }


    /**
     * Mirrors requestPermission's split by API level. On 34 and above, either full access or
     * access to user-selected photos counts as allowed.
     */
    private boolean isAllowedPermission() {
        if (Build.VERSION.SDK_INT >= 34) {
            return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED) | (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    == PackageManager.PERMISSION_GRANTED);

        } else if (Build.VERSION.SDK_INT == 33) {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED;

        } else {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }

    }

    private boolean isAllowedPermissionVoice() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * From API 29 it reports permission as granted without checking. Below that, it checks
     * WRITE_EXTERNAL_STORAGE.
     */
    public final boolean isAllowedPermissionWr() {
        if (Build.VERSION.SDK_INT >= 29)
            return true;
        else
            return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads status and allowed from the block response. A missing key or malformed JSON shows the
     * generic retry toast.
     */
    private void handleBlockResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("status");
            boolean allowed = jsonObject.getBoolean("allowed");

            // No return follows this block. The login screen starts and the status branch below
            // still runs, so a success also finishes this screen.
            if (!allowed) {
                Globals.setMyUserName(this, null);
                Intent intent2 = new Intent(getApplicationContext(), LoginActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
            }

            if (success) {

                Toast.makeText(this, getString(R.string.chat_act_done), Toast.LENGTH_LONG).show();
                // Closing the chat after a block means the blocked conversation is no longer on
                // screen.
                finish();
            } else {
                Toast.makeText(this, getString(R.string.chat_act_error), Toast.LENGTH_LONG).show();
            }
        } catch(JSONException e) {
            Toast.makeText(this, getString(R.string.chat_act_error_try), Toast.LENGTH_LONG).show();

        }
    }
    /**
     * Any network or server error shows the same retry toast; the error details are not shown.
     */
    private void handleBlockFailure(VolleyError error) {

        Toast.makeText(this, getString(R.string.chat_act_error_try), Toast.LENGTH_LONG).show();
    }

    /**
     * Same steps as handleBlockResponse, but a failure shows the server message looked up from
     * stnum, and a success reloads the list instead of closing the screen.
     */
    private void handleDelConvResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("status");
            boolean allowed = jsonObject.getBoolean("allowed");
            int stnum = jsonObject.getInt("stnum");

            // The message comes from string resource srvrmsg_num_<stnum>, e.g. 3 reads
            // srvrmsg_num_3. It is resolved before status is read; a stnum without a resource
            // falls back to the generic error.
            String result = Globals.getServerMessage(this, stnum, R.string.chat_act_error_try);
            if (!allowed) {
                Globals.setMyUserName(this, null);
                Intent intent2 = new Intent(getApplicationContext(), LoginActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
            }

            if (success) {

                Toast.makeText(this, getString(R.string.chat_act_done), Toast.LENGTH_LONG).show();
                // Reloading with the spinner replaces all eight arrays, so the deleted
                // conversation disappears from the list.
                FChat(true, null);
            } else {
                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
            }
        } catch(JSONException e) {
            Toast.makeText(this, getString(R.string.chat_act_error_try), Toast.LENGTH_LONG).show();

        }
    }
    private void handleDelConvFailure(VolleyError error) {

        Toast.makeText(this, getString(R.string.chat_act_error_try), Toast.LENGTH_LONG).show();
    }


    public static void setKeyboardIcon(ImageButton emoji_btn) {
        applyKeyboardIcon(emoji_btn);
    }

    /**
     * Handles a single-message deletion and follows the same structure as handleDelConvResponse.
     */
    private void handleDelMsgResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("status");
            boolean allowed = jsonObject.getBoolean("allowed");
            int stnum = jsonObject.getInt("stnum");

            String result = Globals.getServerMessage(this, stnum, R.string.chat_act_error_try);
            if (!allowed) {
                Globals.setMyUserName(this, null);
                Intent intent2 = new Intent(getApplicationContext(), LoginActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
            }

            if (success) {

                Toast.makeText(this, getString(R.string.chat_act_done), Toast.LENGTH_LONG).show();
                // The whole list is fetched again rather than one row being removed, so the ids
                // stay matched to the server.
                FChat(true, null);
            } else {
                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
            }
        } catch(JSONException e) {
            Toast.makeText(this, getString(R.string.chat_act_error_try), Toast.LENGTH_LONG).show();

        }
    }
    private void handleDelMsgFailure(VolleyError error) {

        Toast.makeText(this, getString(R.string.chat_act_error_try), Toast.LENGTH_LONG).show();
    }

    /**
     * status1 and stnum1 report on sending mess; status2 and stnum2 report on loading the list.
     * Both message strings are resolved up front; a stnum without a resource falls back to the
     * generic error. The eight arrays are replaced before allowed or status2 is checked, so a
     * failed load still overwrites the fields but skips updateData.
     */
    private void handleFChatResult(boolean isDialog, String mess, String response) {

        // Stops only a spinner that was started by FChat(true, …).
        if (isDialog) refreshLayout.setRefreshing(false);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success1 = jsonObject.getBoolean("status1");
            int stnum1 = jsonObject.getInt("stnum1");
            String result1 = Globals.getServerMessage(this, stnum1, R.string.chat_act_error_try);

            boolean success2_ = jsonObject.getBoolean("status2");
            int stnum2 = jsonObject.getInt("stnum2");
            String result1_ = Globals.getServerMessage(this, stnum2, R.string.chat_act_error_try);
            String name = jsonObject.getString("name");
            String profile = jsonObject.getString("profile");
            int onseconds = jsonObject.getInt("onseconds");
            ja_messages = jsonObject.getJSONArray("messages");
            ja_images = jsonObject.getJSONArray("images");
            ja_audios = jsonObject.getJSONArray("audios");
            ja_messageids = jsonObject.getJSONArray("messageids");
            ja_types = jsonObject.getJSONArray("types");
            ja_times = jsonObject.getJSONArray("times");
            ja_seens = jsonObject.getJSONArray("seens");
            ja_repids = jsonObject.getJSONArray("repids");
            boolean allowed = jsonObject.getBoolean("allowed");




            // These flags clear the whole task, unlike the block and delete handlers, which use
            // CLEAR_TOP only.
            if (!allowed) {
                Globals.setMyUserName(this, null);
                Intent intent2 = new Intent(getApplicationContext(), LoginActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
            }

            // success1 reports the send. The outgoing sound and the scroll to position 0 happen
            // only when a message was actually sent, not on a plain load.
            if (success1) {
                if (Globals.isMeaningfulString(mess)) {
                    player_out.start();
                    Objects.requireNonNull(recyclerView.getLayoutManager()).smoothScrollToPosition(recyclerView, null, 0);
                }
            } else {

                Toast.makeText(this, result1, Toast.LENGTH_SHORT).show();
            }

            if (success2_) {
                if (ja_messages.length() == 0)
                    null_lyt.setVisibility(View.VISIBLE);
                else
                    null_lyt.setVisibility(View.GONE);
                // Plays the incoming sound when index 0 holds a new message of type 2. For
                // example, with msgidnew at 0, a first load with id 57 stays silent and stores 57.
                // A later load with id 58 plays the sound and stores 58.
                if ((ja_messageids.length() > 0) && (msgidnew != ja_messageids.getInt(0)) && (ja_types.getInt(0) == 2)) {
                    if (msgidnew != 0) player_in.start();
                    msgidnew = ja_messageids.getInt(0);
                }
                // The support chat shows the server's name if there is one, and otherwise a fixed
                // label. It is always shown as online, with the launcher icon used when there is
                // no profile image.
                if (user2.equals("0")) {
                    if (Globals.isMeaningfulString(name)) name_tv.setText(name);
                    else name_tv.setText(getString(R.string.chat_act_support));
                    last_seen_tv.setText(getString(R.string.chat_act_online));

                    if (Globals.isMeaningfulString(profile)) {
                        Glide.with(this)
                                .load(Globals.getImagesUrl(this) + profile)
                                .centerCrop()
                                .into(profile_iv);
                    } else {
                        Glide.with(this)
                                .load(R.mipmap.ic_launcher_round)
                                .into(profile_iv);
                    }
                } else {
                    name_tv.setText(name);
                    // Last-seen text counted in 5-minute steps
                    if (onseconds / 300.0 < 1) {
                        last_seen_tv.setText(getString(R.string.srvrtime_online));
                    } else if (onseconds / 300.0 < 12) {
                        // For example, 1000 seconds gives 1000/300 = 3.33, which the cast makes 3,
                        // times 5 = 15 minutes. English always uses the plural here, since the
                        // smallest value shown is 5.
                        String result_ = ((int) (onseconds / 300.0)) * 5 + " " + getString(R.string.srvrtime_minute_ago);
                        if (Locale.getDefault().getLanguage().equals("en")) {
                            result_ = result_.replace(getString(R.string.srvrtime_minute), getString(R.string.srvrtime_minute) + "s");
                        }
                        last_seen_tv.setText(result_);
                    } else if (onseconds / 300.0 < 288) {
                        // Covers 3600 to 86399 seconds. 7200 seconds shows 2 with the English
                        // plural, while 5000 seconds shows 1 without it.
                        String result_ = ((int) (onseconds / 3600.0)) + " " + getString(R.string.srvrtime_hour_ago);
                        if (((int) (onseconds / 3600.0) > 1) && Locale.getDefault().getLanguage().equals("en")) {
                            result_ = result_.replace(getString(R.string.srvrtime_hour), getString(R.string.srvrtime_hour) + "s");
                        }
                        last_seen_tv.setText(result_);
                    } else if (onseconds / 300.0 < 8640) {
                        // Covers one day up to 2,591,999 seconds (just under 30 days). For
                        // example, 200000 seconds shows 2 days.
                        String result_ = ((int) (onseconds / 86400.0)) + " "  + getString(R.string.srvrtime_day_ago);
                        if (((int) (onseconds / 86400.0) > 1) && Locale.getDefault().getLanguage().equals("en")) {
                            result_ = result_.replace(getString(R.string.srvrtime_day), getString(R.string.srvrtime_day) + "s");
                        }
                        last_seen_tv.setText(result_);
                    } else if (onseconds / 300.0 < 103680) {
                        // Counts in 30-day months up to 31,103,999 seconds (360 days). Anything
                        // longer shows the long-ago text.
                        String result_ = ((int) (onseconds / 2592000.0)) + " "  + getString(R.string.srvrtime_month_ago);
                        if (((int) (onseconds / 2592000.0) > 1) && Locale.getDefault().getLanguage().equals("en")) {
                            result_ = result_.replace(getString(R.string.srvrtime_month), getString(R.string.srvrtime_month) + "s");
                        }
                        last_seen_tv.setText(result_);
                    } else {
                        last_seen_tv.setText(getString(R.string.srvrtime_long_time_ago));
                    }
                    // Unlike the support branch, there is no fallback image here. An empty profile
                    // still loads a URL made from the images base alone.
                    Glide.with(this)
                            .load(Globals.getImagesUrl(this) + profile)
                            .centerCrop()
                            .into(profile_iv);
                }


                mRcyclerAdapter.updateData(ja_messageids, ja_messages, ja_images, ja_audios, ja_types, ja_times, ja_seens, ja_repids, false);
            } else {
                Toast.makeText(this, result1_, Toast.LENGTH_SHORT).show();
            }


        } catch(JSONException e) {
            // A call with isDialog false and no message gets no toast on malformed JSON, so
            // background loads fail silently.
            if (isDialog | Globals.isMeaningfulString(mess)) {
                Toast.makeText(this, getString(R.string.chat_act_error_try), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The spinner is stopped only under the same condition as the toast, so a viad call that
     * carried no message and failed over the network still stops it.
     */
    private void handleFChatFailure(boolean isDialog, String mess, VolleyError error) {
        if (isDialog | Globals.isMeaningfulString(mess)) {
            refreshLayout.setRefreshing(false);
            Toast.makeText(this, getString(R.string.chat_act_error_try), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Reads the stored server response from Globals.getUserFragResponse and shows the first entry
     * whose myads_plc value equals pl. The five myads arrays are read in parallel by index, and
     * the ad layout is shown only when an entry matches.
     */
    private void ShowMyAd(String pl){
        String sl = Globals.getUserFragResponse(this);

        if (Globals.isMeaningfulString(sl)) {
            final ViewGroup adlyt = findViewById(R.id.myad_lyt);
            ImageView ad_img = findViewById(R.id.myad_img);
            TextView ad_tv = findViewById(R.id.myad_tv);
            TextView ad_btn = findViewById(R.id.myad_btn);

            try {
                JSONObject jsonObject = new JSONObject(sl);
                JSONArray img = jsonObject.getJSONArray("myads_img");
                JSONArray dsc = jsonObject.getJSONArray("myads_dsc");
                JSONArray btn = jsonObject.getJSONArray("myads_btn");
                JSONArray lnk = jsonObject.getJSONArray("myads_lnk");
                JSONArray plc = jsonObject.getJSONArray("myads_plc");

                // With no match, or with a JSON error partway through, myad_lyt is never made
                // visible.
                for (int i = 0; i < plc.length(); i++) {
                    if (plc.getString(i).equals(pl)) {
                        Glide.with(this)
                                .load(img.getString(i))
                                .into(ad_img);
                        ad_tv.setText(dsc.getString(i));
                        ad_btn.setText(btn.getString(i));

                        String link = lnk.getString(i);
                        ad_btn.setOnClickListener(new zd(11, this, link) );
                        adlyt.setVisibility(View.VISIBLE);

                        break;
                    }
                }

            } catch (JSONException ignored) {
            }
        }
    }

    public static void openAdLink(NewChatActivity instance, String link, View view) {
        instance.launchAdLink(link, view);
    }

    final static private String ADIVERY_BANNER = "YOUR_ADIVERY_NATIVE_PLACEMENT_ID";
    final static private String ADIVERY_INTERSTITIAL = "YOUR_ADIVERY_INTERSTITIAL_PLACEMENT_ID";

    /**
     * Set only when a Tapsell interstitial request succeeds, and null until then.
     */
    private String respid = null;

    public static void onUploadAudioError(NewChatActivity instance, ProgressDialog progressDialog, VolleyError error) {
        instance.handleUploadAudioFailure(progressDialog, error);
    }

    public static void clearReply(NewChatActivity instance, View view) {
        instance.clearReplyState(view);
    }

    public static void onBlockResponse(NewChatActivity instance, String response) {
        instance.handleBlockResponse(response);
    }

    public static void onDelConvResponse(NewChatActivity instance, String response) {
        instance.handleDelConvResponse(response);
    }

    public static void onBlockError(NewChatActivity instance, VolleyError error) {
        instance.handleBlockFailure(error);
    }

    public static void handleDelConvError(NewChatActivity instance, VolleyError error) {
        instance.handleDelConvFailure(error);
    }

    public static void onDelMsgError(NewChatActivity instance, VolleyError error) {
        instance.handleDelMsgFailure(error);
    }

    public static void onFChatError(NewChatActivity instance, boolean isDialog, String mess, VolleyError error) {
        instance.handleFChatFailure(isDialog, mess, error);
    }

    public static void setEmojiIcon(ImageButton emoji_btn) {
        applyEmojiIcon(emoji_btn);
    }

    public static void markAllSeen(NewChatActivity instance) {
        instance.markAllMessagesSeen();
    }

    public static void onBackClick(NewChatActivity instance, View view) {
        instance.backClick(view);
    }

    public static void onVoiceClick(NewChatActivity instance, View view) {
        instance.voiceClick(view);
    }

    public static void onMessagesEvent(NewChatActivity instance, Object[] args) {
        instance.handleMessagesLoaded(args);
    }

    public static void handleMessagesEvent(NewChatActivity instance, Object[] args) {
        instance.runMessagesEvent(args);
    }

    public static void showChatMenu(NewChatActivity instance, View view) {
        instance.showChatPopup(view);
    }

    public static void onPlayToggle(NewChatActivity instance, CompoundButton button, boolean checked) {
        instance.togglePlayback(button, checked);
    }

    public static void onRetryClick(NewChatActivity instance) {
        instance.retryFChat();
    }

    public static void confirmDelConv(NewChatActivity instance, Dialog dialog, View view) {
        instance.delConvConfirmed(dialog, view);
    }

    public static void onPickImageClick(NewChatActivity instance, View view) {
        instance.pickImageClick(view);
    }

    public static void reloadChat(NewChatActivity instance) {
        instance.refreshChat();
    }

    public static void onCropResult(NewChatActivity instance, ActivityResult result) {
        instance.handleCropResult(result);
    }

    public static void onRecordConfirmEvent(NewChatActivity instance, Dialog dialog, View view) {
        instance.confirmRecording(dialog, view);
    }

    public static void onRecordDismissEvent(NewChatActivity instance, DialogInterface dialog) {
        instance.cleanupRecordDialog(dialog);
    }

    public static void onLoadingEvent(NewChatActivity instance, Object[] args) {
        instance.runEventLoading(args);
    }

    public static void onIdEvent(NewChatActivity instance, Object[] args) {
        instance.handleMessageIdUpdate(args);
    }

    public static void onSeenEvent(NewChatActivity instance, Object[] args) {
        instance.runEventSeen(args);
    }

    public static void onOnlineEvent(NewChatActivity instance) {
        instance.setOnlineStatus();
    }

    public static void onStatusEvent(NewChatActivity instance, Object[] args) {
        instance.runSocketStatus(args);
    }

    public static void onConnectEvent(NewChatActivity instance, Object[] args) {
        instance.runEventConnect(args);
    }

    public static void onTickEvent(NewChatActivity instance, Object[] args) {
        instance.runEventTick(args);
    }

    public static void onRecordCancel(NewChatActivity instance, Dialog dialog, View view) {
        instance.discardRecording(dialog, view);
    }

    public static void onChatClosed(NewChatActivity instance, Object[] args) {
        instance.finishWithError(args);
    }

    public static void onSendClick(NewChatActivity instance, View view) {
        instance.sendMessageClick(view);
    }

    public static boolean onChatMenuItemClick(NewChatActivity instance, MenuItem item) {
        return instance.handleOptionsItem(item);
    }

    public static void onBlockConfirm(NewChatActivity instance, Dialog dialog, CheckBox checkBox, View view) {
        instance.confirmBlock(dialog, checkBox, view);
    }

    public static void onCancelDialog(Dialog dialog, View view) {
        cancelDialog(dialog, view);
    }

    Runnable runnable;













    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing FLAG_SECURE lets this window appear in screenshots and on non-secure displays.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_new_chat);


        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
            // user2 stays null when the intent has no extras, and the user2.equals check below
            // depends on it being set.
            if (extras != null) {
                user2 = extras.getString("user2");
              }

        refreshLayout = findViewById(R.id.rfrsh_lyt);
        // Pull-to-refresh stays disabled in socket mode; only the fallback branch turns it on.
        refreshLayout.setEnabled(false);
        connect_progressbar = findViewById(R.id.connect_progressbar);
        myCountDT = new ChatConnectTimer(this).start();
        // Created before anything that sends a request, because every request method adds to this
        // queue.
        requestQueue = Volley.newRequestQueue(this);
        name_tv = findViewById(R.id.name_tv);
        last_seen_tv = findViewById(R.id.last_seen_tv);
        profile_iv = findViewById(R.id.profile_iv);

        null_lyt = findViewById(R.id.null_lyt);
        lytok3 = findViewById(R.id.lytok3);
        rep_name = findViewById(R.id.rep_name);
        rep_msg = findViewById(R.id.rep_msg);
        send_btn = findViewById(R.id.send_btn);


        ImageButton close_btn = findViewById(R.id.rep_cl);
        close_btn.setOnClickListener(new cf0(this, 3));


        if (user2.equals("0")) {
            name_tv.setText(getString(R.string.newchat_act_support));
            last_seen_tv.setText(getString(R.string.newchat_act_online));
            lastSeen = getString(R.string.newchat_act_online);

            Glide.with(this)
                    .load(R.mipmap.ic_launcher_round)
                    .into(profile_iv);
        }

        // Both notification sounds are created once and played at 40 percent volume. onDestroy
        // releases them.
        player_out = MediaPlayer.create(this, R.raw.sound_out);
        player_in = MediaPlayer.create(this, R.raw.sound_in);
        player_out.setVolume(0.4f, 0.4f);
        player_in.setVolume(0.4f, 0.4f);




        View Settings_btn = findViewById(R.id.settings);

        // The settings button is hidden for the support chat only, and the click listener is still
        // attached.
        if (Globals.isMeaningfulString(user2)) {
            if (user2.equals("0")) Settings_btn.setVisibility(View.GONE);
        }
        Settings_btn.setOnClickListener(new cf0(this, 4));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Socket mode keeps the natural order with stackFromEnd, so appended messages land at the
        // bottom. The fallback branch below reverses this to match the order FChat returns.
        llm.setReverseLayout(false);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);
        // The adapter starts with the empty initial arrays. Because the fields are later
        // reassigned to new arrays, each later load reaches it only through updateData.
        mRcyclerAdapter = new NewChatAdapter(this, ja_messageids, ja_messages, ja_images, ja_audios, ja_types, ja_times, ja_seens, ja_repids);

        recyclerView.setAdapter(mRcyclerAdapter);

        new ItemTouchHelper(new ReplySwipeCallback(this)).attachToRecyclerView(recyclerView);

        ImageButton send_img_btn = findViewById(R.id.send_img_btn);
        send_img_btn.setOnClickListener(new cf0(this, 5));

        ImageButton send_voice_btn = findViewById(R.id.send_voice_btn);
        send_voice_btn.setOnClickListener(new cf0(this, 6));

        msg_edt = findViewById(R.id.msg_edt);

        msg_edt.addTextChangedListener(new MessageBoxWatcher(this, send_voice_btn, send_img_btn));

        profile_iv.setOnClickListener(new cf0(this, 0));

        Random rnd = new Random();
        // nextInt(16) gives 0 to 15 with equal chance. 0 and 1 use the two Tapsell interstitial
        // zones, 14 and 15 use the Adivery interstitial, and 2 to 13 get none. So one launch in
        // four picks an interstitial.
        adrnd = rnd.nextInt(16);
        String bnrid = "";
        if (adrnd == 0)  {
            bnrid = "YOUR_TAPSELL_INTERSTITIAL_ZONE_ID_1";
        } else if (adrnd == 1)  {
            bnrid = "YOUR_TAPSELL_INTERSTITIAL_ZONE_ID_2";
        } else if (adrnd == 14 | adrnd == 15) {
            bnrid = ADIVERY_INTERSTITIAL;
        }


        // Ads are loaded only when getSubscription returns 0.
        if (Globals.getSubscription(this) == 0) {
            // Native ads: 0 to 3 use Tapsell with template 1, 4 to 7 use Tapsell with template 2,
            // and 8 to 15 use the Adivery native view.
            if (adrnd < 8) {

                ViewGroup adContainer = findViewById(R.id.adContainer);
                AdHolder adHolder;
                if (adrnd < 4)
                    adHolder = TapsellPlus.createAdHolder(this, adContainer, R.layout.native_ad_temp_1);
                else
                    adHolder = TapsellPlus.createAdHolder(this, adContainer, R.layout.native_ad_temp_2);

                TapsellPlus.requestNativeAd(this, "YOUR_TAPSELL_NATIVE_ZONE_ID", new AdRequestCallback() {
                    @Override
                    public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                        super.response(tapsellPlusAdModel);
                        // The container is shown only once an ad arrives, and is hidden again if
                        // showing the ad fails.
                        adContainer.setVisibility(View.VISIBLE);
                        TapsellPlus.showNativeAd(NewChatActivity.this, tapsellPlusAdModel.getResponseId(), adHolder, new AdShowListener() {

                            @Override
                            public void onOpened(TapsellPlusAdModel tapsellPlusAdModel) {
                                super.onOpened(tapsellPlusAdModel);
                            }

                            @Override
                            public void onError(TapsellPlusErrorModel tapsellPlusErrorModel) {
                                super.onError(tapsellPlusErrorModel);
                                adContainer.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void error(@NonNull String s) {
                        adContainer.setVisibility(View.GONE);
                    }
                });


         }
            else {
                AdiveryNativeAdView adView = findViewById(R.id.native_ad_view);

                adView.setListener(new AdiveryNativeListener(adView, 4));


                adView.loadAd(ADIVERY_BANNER);
            }

            // Only the interstitial is prepared here. It is shown later in onBackPressed, which
            // uses the same adrnd groups.
            if (adrnd == 0 | adrnd == 1) {
                TapsellPlus.requestInterstitialAd(this, bnrid, new AdRequestCallback() {
                    @Override
                    public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                        super.response(tapsellPlusAdModel);
                        // Stored for onBackPressed. If this request fails or has not answered yet,
                        // respid stays null.
                        respid = tapsellPlusAdModel.getResponseId();
                    }


                    @Override
                    public void error(String message) {
                    }
                });
                } else if (adrnd == 14 | adrnd == 15){
                        Adivery.prepareInterstitialAd(this, bnrid);


                }


        }

        ImageButton emoji_btn = findViewById(R.id.emoji_btn);
        View rootView = findViewById(R.id.act_bar);
        // The popup is anchored to the root of act_bar and types into msg_edt.
        EmojiPopup.Builder builder = EmojiPopup.Builder.fromRootView(rootView);
        // While the emoji panel is open, the button shows the keyboard icon so it offers the way
        // back, and it reverts to the emoji icon on dismiss.
        builder.setOnEmojiPopupShownListener(() -> setKeyboardIcon(emoji_btn));
        builder.setOnEmojiPopupDismissListener(() -> setEmojiIcon(emoji_btn));

        emojiPopup = builder.build(msg_edt);

        try {
            // All listeners are attached before connect(). onDestroy makes the matching
            // disconnect().
            mSocket.on("basic info", onBasicInfo);
            mSocket.on("chat message", onNewMessage);
            mSocket.on("update message", onUpdateMessage);
            mSocket.on("messages", onMessages);
            mSocket.on("seen response", onSeenResponse);
            mSocket.on("block response", onBlockResponse);
            mSocket.on("set online", onSetOnlineResponse);
            mSocket.on("set typing", onTyping);
            mSocket.on("close chat", onCloseChat);
            mSocket.on("connect", onConnected);

            // Connecting only after every listener is attached means no early event goes
            // unhandled.
            mSocket.connect();
        } catch (Exception e) {
            // Any exception here, including a null mSocket left by a failed IO.socket() in the
            // constructor, switches to request mode. The send button shows, pull-to-refresh and
            // countDownTimer start, and the layout is reversed so index 0, the newest message in
            // FChat arrays, sits at the bottom.
            socketmode = false;
            if (connect_progressbar != null)
                connect_progressbar.setVisibility(View.INVISIBLE);
            if (send_btn != null) send_btn.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(new df0(this, 0));
            countDownTimer.start();
            LinearLayoutManager llm1 = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (llm1 != null) {
                llm1.setReverseLayout(true);
                llm1.setStackFromEnd(false);
            }
        }

        send_btn.setOnClickListener(new cf0(this, 1));
        View backBtn = findViewById(R.id.close_btn);
        backBtn.setOnClickListener(new cf0(this, 2));

        // The house ad uses the "chat" placement and, like the SDK ads, only loads for
        // unsubscribed users.
        if (Globals.getSubscription(this) == 0) {
            ShowMyAd("chat");
        }
    }
    /**
     * Sets every seen flag to 1 in place and redraws the list. Array lengths are left unchanged.
     */
    private void markAllMessagesSeen() {
        for (int i = 0; i < ja_seens.length(); i++) {
            try {
                ja_seens.put(i, 1);
            } catch (JSONException ignored) {
            }
        }
        mRcyclerAdapter.updateData(ja_messageids, ja_messages, ja_images, ja_audios,
                ja_types, ja_times, ja_seens, ja_repids, false);
    }

    /**
     * Attached to "connect" in onCreate. Every reconnect fires this listener again.
     */
    private final Emitter.Listener onConnected = new ChatSocketListener(this, 2);


    private static void applyEmojiIcon(ImageButton button) {
        button.setImageResource(R.drawable.ic_baseline_insert_emoticon_24);
    }
    private static void applyKeyboardIcon(ImageButton button) {
        button.setImageResource(R.drawable.ic_baseline_keyboard_24);
    }


    @Override
    public void onStop() {
        super.onStop();
        countDownTimer.cancel();
        myCountDT.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        // Socket cleanup runs only in socket mode. Typing false is sent before disconnect(), so
        // the peer's status can revert from the typing text. Only the "chat message" listener is
        // detached.
        if (socketmode) {
            mSocket.emit("set typing", Globals.getMyUserName(this), user2, Boolean.FALSE);
            mSocket.disconnect();
            mSocket.off("chat message", onNewMessage);
        }

        // cancelAll removes every request with this tag, and stop halts the queue's dispatchers.
        // The per-field cancel calls below do the same for any request still referenced.
        if (requestQueue != null) {
            requestQueue.cancelAll("NewChatActivity");
            requestQueue.stop();
        }

        if (stringRequestUpload != null) stringRequestUpload.cancel();
        if (stringRequestAUpload != null) stringRequestAUpload.cancel();
        if (stringRequestBlockuser != null) stringRequestBlockuser.cancel();
        if (stringRequestDelConv != null) stringRequestDelConv.cancel();
        if (stringRequestDelMsg != null) stringRequestDelMsg.cancel();
        if (stringRequestFChat != null) stringRequestFChat.cancel();
        // Releases the players created in onCreate. They must not be started after this point.
        if (player_out != null) player_out.release();
        if (player_in != null) player_in.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        countDownTimer.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && (grantResults.length == 1)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) pickImage();
            } else if (grantResults.length > 0 && (grantResults.length == 2)) {
               if ((grantResults[0] == PackageManager.PERMISSION_GRANTED) | (grantResults[1] == PackageManager.PERMISSION_GRANTED))
                    pickImage();
            }
        }

        // Once microphone access is granted, the recording dialog opens without a second tap.
        if (requestCode == PERMISSION_REQUEST_CODE2 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ShowRecordDialog();
             }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Reapplied on each resume, so a background picked from the menu shows when the screen
        // returns.
        SetChatBackground();
       if (!socketmode) countDownTimer.start();
       // In socket mode, the send button stays hidden behind the progress bar until the socket is
       // connected; handleSocketConnected swaps them back.
       if (!socketmode || mSocket.connected()) {
        connect_progressbar.setVisibility(View.INVISIBLE);
        send_btn.setVisibility(View.VISIBLE);
    } else {
        connect_progressbar.setVisibility(View.VISIBLE);
        send_btn.setVisibility(View.INVISIBLE);
    }
    }

    /**
     * Asks for the permission set that matches the API level first; the picker then opens from
     * onRequestPermissionsResult.
     */
    private void pickImageClick(View view) {
        if (!isAllowedPermission()) {
            requestPermission();
        } else {
            pickImage();
        }
    }

    /**
     * The dialog opens straight away when RECORD_AUDIO is already granted, and otherwise after the
     * permission result arrives.
     */
    private void voiceClick(View view) {

        if (!isAllowedPermissionVoice()) {
            requestPermissionVoice();
        } else {
            ShowRecordDialog();
        }
    }

    /**
     * lastSeen is also set so that handleTyping restores "online" once typing stops.
     */
    private void setOnlineStatus() {
        last_seen_tv.setText(getString(R.string.newchat_act_online));
        lastSeen = getString(R.string.newchat_act_online);
    }

    /**
     * runOnUiThread runs the task straight away when called on the main thread and otherwise posts
     * it there, so socket events on other threads can touch views.
     */
    private void runEventRefresh(Object[] args) {
        runOnUiThread(new ChatSocketTask(this, 0));
    }

    /**
     * args holds the name at 0, the profile image at 1, the allowed flag at 3 and the seconds
     * since last seen, as a Double, at 4. Index 2 is not read. A null name is replaced by a
     * generic label in gusname only, not in the header.
     */
    private void handleBasicInfo(Object[] args) {
        String str_name = (String) args[0];
        gusname = str_name;
        if (str_name == null) {
            gusname = getString(R.string.newchat_act_bodochat_user);
        }

        String str_profile = (String) args[1];
        boolean bool_allowed = (Boolean) args[3];
        // The cast requires a Double. An integer value in the payload would throw
        // ClassCastException.
        double lastincr = (Double) args[4];
        if (!bool_allowed) {
            Globals.setMyUserName(this, null);
            Intent intent2 = new Intent(getApplicationContext(), LoginActivity.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent2);
        }

        if (user2.equals("0")) {
            if (Globals.isMeaningfulString(str_name)) name_tv.setText(str_name);
            else name_tv.setText(getString(R.string.newchat_act_support));
            last_seen_tv.setText(getString(R.string.newchat_act_online));
            lastSeen = getString(R.string.newchat_act_online);

            if (Globals.isMeaningfulString(str_profile)) {
                Glide.with(this)
                        .load(Globals.getImagesUrl(this) + str_profile)
                        .centerCrop()
                        .into(profile_iv);
            } else {
                Glide.with(this)
                        .load(R.mipmap.ic_launcher_round)
                        .into(profile_iv);
            }
        } else {
            name_tv.setText((str_name));
            // Last-seen text counted in 5-minute steps
            if (lastincr / 300.0 < 1) {
                last_seen_tv.setText(getString(R.string.srvrtime_online));
            } else if (lastincr / 300.0 < 12) {
                // For example, a lastincr of 2400 seconds gives 2400/300 = 8, times 5 = 40 minutes
                // ago. The larger ranges use the same bounds as handleFChatResult.
                String result_ = (int) (lastincr / 300.0) * 5 + " " + getString(R.string.srvrtime_minute_ago);
                if (Locale.getDefault().getLanguage().equals("en")) {
                    result_ = result_.replace(getString(R.string.srvrtime_minute), getString(R.string.srvrtime_minute) + "s");
                }
                last_seen_tv.setText(result_);
            } else if (lastincr / 300.0 < 288) {
                String result_ = (int) (lastincr / 3600.0) + " " + getString(R.string.srvrtime_hour_ago);
                if (((int) (lastincr / 3600.0) > 1) && Locale.getDefault().getLanguage().equals("en")) {
                    result_ = result_.replace(getString(R.string.srvrtime_hour), getString(R.string.srvrtime_hour) + "s");
                }
                last_seen_tv.setText(result_);
            } else if (lastincr / 300.0 < 8640) {
                String result_ = (int) (lastincr / 86400.0) + " "  + getString(R.string.srvrtime_day_ago);
                if (((int) (lastincr / 86400.0) > 1) && Locale.getDefault().getLanguage().equals("en")) {
                    result_ = result_.replace(getString(R.string.srvrtime_day), getString(R.string.srvrtime_day) + "s");
                }
                last_seen_tv.setText(result_);
            } else if (lastincr / 300.0 < 103680) {
                String result_ = (int) (lastincr / 2592000.0) + " "  + getString(R.string.srvrtime_month_ago);
                if (((int) (lastincr / 2592000.0) > 1) && Locale.getDefault().getLanguage().equals("en")) {
                    result_ = result_.replace(getString(R.string.srvrtime_month), getString(R.string.srvrtime_month) + "s");
                }
                last_seen_tv.setText(result_);
            } else {
                last_seen_tv.setText(getString(R.string.srvrtime_long_time_ago));
            }
            // Kept so that handleTyping can put the status text back after "is typing".
            lastSeen = last_seen_tv.getText().toString();
            // Loads through the application context, unlike the other Glide calls, which use the
            // activity.
            Glide.with(this.getApplicationContext())
                    .load(Globals.getImagesUrl(this) + str_profile)
                    .centerCrop()
                    .into(profile_iv);
        }
    }

    private void runEventError(Object[] args) {
        runOnUiThread(new ChatSocketArgsTask(this, args, 2));
    }

    /**
     * args[0] must be a Boolean. When it is false, the text goes back to lastSeen, which is set by
     * handleBasicInfo or setOnlineStatus.
     */
    private void handleTyping(Object[] args) {
        boolean isTyping = (Boolean) args[0];
        if (isTyping) {
            last_seen_tv.setText(getString(R.string.newchat_act_is_typing));
        } else {
            last_seen_tv.setText(lastSeen);
        }
    }

    private void runEventTick(Object[] args) {
        runOnUiThread(new ChatSocketArgsTask(this, args, 0));
    }


    /**
     * "setSocket" sends the user token and user2 on every connect event, so each reconnect
     * announces the chat again. If socketmode was already false, the connection gets the same
     * disconnect() call onDestroy uses.
     */
    private void handleSocketConnected() {
        if (socketmode) {
                if (connect_progressbar != null)
                connect_progressbar.setVisibility(View.INVISIBLE);
            if (send_btn != null) send_btn.setVisibility(View.VISIBLE);
            mSocket.emit("setSocket", Globals.getMyUserName(this), user2);
        } else {
            mSocket.disconnect();
        }
    }

    private void runEventConnect(Object[] args) {
        runOnUiThread(new ChatSocketTask(this, 2));
    }

    private void runSocketStatus(Object[] args) {
        runOnUiThread(new ChatSocketTask(this, 3));
    }

    /**
     * Reloads over Volley with the spinner shown and sends no message.
     */
    private void refreshChat() {
         FChat(true, null);
    }

    /**
     * Handles a picked image by starting uCrop on it, with output to the same cache file as
     * startCrop. A cancelled pick, or a result without a uri, does nothing.
     */
    private void handleCropResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            UCrop.Options options = new UCrop.Options();
            options.setActiveControlsWidgetColor(getResources().getColor(R.color.colorPrimary));
            if (result.getData() != null && (result.getData().getData() != null)) {
                Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "myImageForUploadInBodochat.jpg"));
                UCrop.of(result.getData().getData(), destinationUri)
                        .withOptions(options)
                        .start(NewChatActivity.this);
            }
        }
    }

    /**
     * Overwrites the id of the last entry, the one handleSentMessage most recently appended, with
     * the id the server sent in args[0]. It expects at least one entry.
     */
    private void handleMessageIdUpdate(Object[] args) {
        int msgid = (Integer) args[0];
        try {
            ja_messageids.put(ja_messageids.length() - 1, msgid);
        } catch (JSONException ignored) {
        }
        mRcyclerAdapter.updateData(ja_messageids, ja_messages, ja_images, ja_audios, ja_types, ja_times, ja_seens, ja_repids, false);
    }

    private void runMessagesEvent(Object[] args) {
        runOnUiThread(new ChatSocketArgsTask(this, args, 1));
    }

    private void runEventSeen(Object[] args) {
        runOnUiThread(new ChatSocketArgsTask(this, args, 3));
    }

    private void runEventLoading(Object[] args) {
        runOnUiThread(new ChatSocketArgsTask(this, args, 4));
    }

    private void runEventAlert(Object[] args) {
        runOnUiThread(new ChatSocketTask(this, 1));
    }

    /**
     * Replaces all eight arrays with the ones in args. The index order (ids, texts, images, types,
     * times, seens, the flag, audios, reply ids) differs from the order used by updateData, so
     * both must change together.
     */
    private void handleMessagesLoaded(Object[] args) {
        ja_messageids = (JSONArray) args[0];
        ja_messages = (JSONArray) args[1];
        ja_images = (JSONArray) args[2];
        ja_types = (JSONArray) args[3];
        ja_times = (JSONArray) args[4];
        ja_seens = (JSONArray) args[5];
        boolean is_from_load = (Boolean) args[6];
        ja_audios = (JSONArray) args[7];
        ja_repids = (JSONArray) args[8];

        if (ja_messageids.length() == 0)
            null_lyt.setVisibility(View.VISIBLE);
        else
            null_lyt.setVisibility(View.GONE);


        mRcyclerAdapter.updateData(ja_messageids, ja_messages, ja_images, ja_audios, ja_types, ja_times, ja_seens, ja_repids, is_from_load);
    }

    /**
     * Appends one message to the end of every array with its seen flag set to 0, plays the
     * outgoing or incoming sound, then emits "seen message" so the server marks the conversation
     * as read. args[6] arrives as text and is parsed into the reply id.
     */
    private void handleSentMessage(Object[] args) {
        String str_message = (String) args[0];
        String str_image = (String) args[1];
        int my_num = (Integer) args[2];
        int str_msgid = (Integer) args[3];
        String str_messtime = (String) args[4];
        String str_audio = (String) args[5];
        int str_repid = Integer.parseInt((String) args[6]);



        // A type of 1 plays the outgoing sound; any other value plays the incoming sound.
        if (my_num == 1)
            player_out.start();
        else
            player_in.start();
        ja_messageids.put(str_msgid);
        ja_messages.put(str_message);
        ja_images.put(str_image);
        ja_audios.put(str_audio);
        ja_types.put(my_num);
        ja_times.put(str_messtime);
        ja_seens.put(0);
        ja_repids.put(str_repid);

        if (ja_messageids.length() == 0)
            null_lyt.setVisibility(View.VISIBLE);
        else
            null_lyt.setVisibility(View.GONE);

        mRcyclerAdapter.updateData(ja_messageids, ja_messages, ja_images, ja_audios, ja_types, ja_times, ja_seens, ja_repids, true);
        mSocket.emit("seen message", Globals.getMyUserName(this), user2);
    }

    public static void onSocketMessage(NewChatActivity instance, Object[] args) {
        instance.runSocketMessage(args);
    }

    private void runSocketMessage(Object[] args) {
        runOnUiThread(new ChatSocketArgsTask(this, args, 5));
    }

    public static void onPlaybackComplete(NewChatActivity instance, MediaPlayer completedPlayer) {
        instance.handlePlaybackComplete(completedPlayer);
    }

    /**
     * toggle() flips play_btn's checked state, which fires its OnCheckedChangeListener; the seek
     * bar also goes back to the start.
     */
    private void handlePlaybackComplete(MediaPlayer completedPlayer) {
        if (play_btn != null) {
            play_btn.toggle();
            voice_seekbar.setProgress(0);
        }
    }

    /**
     * The seek bar value is used directly as a millisecond position, and only drags made by the
     * user seek the player.
     */
    private void applySeek(WaveformSeekBar seekBar, float progress, boolean fromUser) {
        if ((player != null) && (fromUser)) {
            player.seekTo((int) progress);
        }
    }

    /**
     * Deletes the recording file after closing the dialog, so it is not sent and the next dialog
     * opens without playback controls.
     */
    private void discardRecording(Dialog dialog, View view) {
        dialog.dismiss();
        File voiceF = new File(getExternalCacheDir().getAbsolutePath()
                + "myBodochatVoice.3gp");
        if (voiceF.exists()) voiceF.delete();
    }

    private void togglePlayback(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            startPlaying();
        } else {
            stopPlaying();
        }
    }

    /**
     * Uploads only a file that exists and is not empty; otherwise it shows a toast. The dialog
     * closes in both cases.
     */
    private void confirmRecording(Dialog dialog, View view) {
        File voiceF = new File(getExternalCacheDir().getAbsolutePath()
                + "myBodochatVoice.3gp");
        if (voiceF.exists() && voiceF.length() > 0)
            UploadAudio(new File(getExternalCacheDir().getAbsolutePath() + "myBodochatVoice.3gp"));
        else {
            Toast.makeText(NewChatActivity.this, getString(R.string.newchat_act_not_find_voice), Toast.LENGTH_SHORT).show();
        }

        dialog.dismiss();
    }

    /**
     * stopPlaying dereferences without checking, hence the null check. After a normal stop both
     * are null, so dismissing never releases twice.
     */
    private void cleanupRecordDialog(DialogInterface dialog) {
        if (player != null) stopPlaying();
        if (recorder != null) stopRecording();
    }

    /**
     * Creates a new player each time from the recording file, prepares it synchronously and starts
     * it. An IOException is swallowed, so nothing plays and no message appears.
     */
    private void startPlaying() {
        player = new MediaPlayer();
        try {
            player.setDataSource(getExternalCacheDir().getAbsolutePath() + "myBodochatVoice.3gp");
            player.prepare();
            player.setOnCompletionListener(new RecordCompletionListener(this, 1));
            player.start();
            runOnUiThread(new MultiTaskRunnable(this, 6));
        } catch (IOException ignored) {
        }
    }

    /**
     * Records from the microphone into an MPEG-4 container with AAC at 128 kbit/s and 44.1 kHz.
     * The setters run in the order MediaRecorder requires, with the output format before the
     * encoder.
     */
    private void startRecording() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(getExternalCacheDir().getAbsolutePath() + "myBodochatVoice.3gp");
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioEncodingBitRate(128000);
        recorder.setAudioSamplingRate(44100);
        try {
            recorder.prepare();
        } catch (IOException e) {
            // A failed prepare releases the recorder and sets it to null, so a later stopRecording
            // skips stop() instead of calling it on a recorder that never started.
            recorder.release();
            recorder = null;
            Toast.makeText(this, getString(R.string.newchat_act_errtry), Toast.LENGTH_LONG).show();
            return;
        }
        recorder.start();
    }

    /**
     * Must only run while player is non-null; cleanupRecordDialog checks this before calling it.
     */
    private void stopPlaying() {
        player.release();
        player = null;
    }

    /**
     * Stops and frees the recorder if one exists, then always shows the playback controls and
     * resets the seek bar.
     */
    private void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        reclyt.setVisibility(View.VISIBLE);
        voice_seekbar.setProgress(0);
    }

    /**
     * Reads status, stnum and allowed from the upload response and dismisses the dialog on both
     * outcomes, toasting the server message looked up from stnum. Afterwards it reloads the list
     * by either path, so the uploaded image appears.
     */
    private void handleUploadResponse(ProgressDialog progressDialog, String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("status");
            int stnum = jsonObject.getInt("stnum");

            String result = Globals.getServerMessage(this, stnum, R.string.chat_act_error_try);
            boolean allowed = jsonObject.getBoolean("allowed");

            if (!allowed) {
                Globals.setMyUserName(this, null);
                Intent intent2 = new Intent(getApplicationContext(), LoginActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
            }

            if (success) {
                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
            }
            // Socket mode asks the server to push the list again; request mode reloads without the
            // spinner.
            if (socketmode) {
                mSocket.emit("load messages", Globals.getMyUserName(this), user2);
            } else {
                FChat(false, null);
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            Toast.makeText(this, getString(R.string.chat_act_error_try), Toast.LENGTH_LONG).show();
        }
    }

    private void handleUploadFailure(ProgressDialog progressDialog, VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.newchat_act_connect_error), Toast.LENGTH_LONG).show();
    }

    /**
     * Works like handleUploadResponse, except that the request-mode reload shows the spinner and
     * the recording file is deleted at the end.
     */
    private void handleUploadAudioResponse(ProgressDialog progressDialog, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("status");
            int stnum = jsonObject.getInt("stnum");

            String result = Globals.getServerMessage(this, stnum, R.string.chat_act_error_try);
            boolean allowed = jsonObject.getBoolean("allowed");

            if (!allowed) {
                Globals.setMyUserName(this, null);
                Intent intent2 = new Intent(getApplicationContext(), LoginActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
            }

            if (success) {
                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
            }
            if (socketmode) {
                mSocket.emit("load messages", Globals.getMyUserName(this), user2);
            } else {
                FChat(true, null);
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            Toast.makeText(this, getString(R.string.chat_act_error_try), Toast.LENGTH_LONG).show();
        }
        // The recording is deleted even after a JSON error, so a malformed response cannot be
        // retried from the same file.
        File voiceF = new File(getExternalCacheDir().getAbsolutePath()
                + "myBodochatVoice.3gp");
        if (voiceF.exists()) voiceF.delete();
    }

    /**
     * A connection failure leaves the recording file in place, and the next dialog shows it ready
     * to play.
     */
    private void handleUploadAudioFailure(ProgressDialog progressDialog, VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(this, getString(R.string.newchat_act_connect_error), Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the server's text from args[0] and closes the chat.
     */
    private void finishWithError(Object[] args) {
        Toast.makeText(NewChatActivity.this, (String) args[0], Toast.LENGTH_LONG).show();
        finish();

    }

    private void clearReplyState(View view) {
        reply_id = 0;
        lytok3.setVisibility(View.GONE);
    }

    private static void closeDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Closes the dialog, blocks the user and, if the box is checked, also deletes the
     * conversation. Socket mode emits both events in that order; request mode queues both
     * requests.
     */
    private void confirmBlock(Dialog dialog, CheckBox checkBox, View view) {
        dialog.dismiss();
        if (socketmode) {
            mSocket.emit("block user", Globals.getMyUserName(this), user2);
        } else {
            BlockUser();
        }
        if (checkBox.isChecked()) {
            if (socketmode) {
                mSocket.emit("delete conversation", Globals.getMyUserName(this), user2);
            } else {
                DelConv();
            }
        }
    }

    private static void cancelDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void delConvConfirmed(Dialog dialog, View view) {
        dialog.dismiss();
        if (socketmode) {
            mSocket.emit("delete conversation", Globals.getMyUserName(this), user2);
        } else {
            DelConv();
        }
    }

    /**
     * The profile item opens ProfileActivity for user2, the block and delete items build their
     * confirmation dialogs, and the background item places ChatbgFragment in fragment_gallery_host
     * on the back stack, so Back removes it.
     */
    private boolean handleOptionsItem(MenuItem item) {
        if (item.getItemId() == R.id.menu_profile) {
            Intent myIntent = new Intent(this, ProfileActivity.class);
            myIntent.putExtra("user2", user2);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
        } else if (item.getItemId() == R.id.menu_block) {
            final Dialog dialog = new Dialog(this, R.style.dialogAnim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_block);
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogClickListener2(dialog, 19));
            CheckBox checkBox = dialog.findViewById(R.id.checkbox);
            dialog.findViewById(R.id.confirm_btn).setOnClickListener(new DialogClickListener(this, dialog, checkBox, 6));
            dialog.show();
        } else if (item.getItemId() == R.id.menu_delconv) {
            final Dialog dialog = new Dialog(this, R.style.dialogAnim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_delconv);
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogClickListener2(dialog, 20));
            dialog.findViewById(R.id.confirm_btn).setOnClickListener(new ChatDialogClickListener(this, dialog, 2));
            dialog.show();
        } else if (item.getItemId() == R.id.menu_bg) {
        getSupportFragmentManager().beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.fragment_gallery_host, ChatbgFragment.class, null)
                .addToBackStack("bck")
                .commit();

    }
        // Returns false for every item, including the ones it handled.
        return false;
    }

    /**
     * Builds the options popup anchored to the tapped view and passes item clicks to df0 with
     * index 7.
     */
    private void showChatPopup(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.chat_options_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new df0(this, 7));
        popup.show();
    }

    // Socket payload: "<sender>_<receiver>#_*_#<text>#_*_#<reply id>"
    private void sendMessageClick(View view) {
        // For example, sender u1, partner 42, text "hi" and no reply give "u1_42#_*_#hi#_*_#0". An
        // empty box gives an empty second field, and nothing is sent.
        if (socketmode) {
            String msg = Globals.getMyUserName(this) + "_" + user2 + "#_*_#" + msg_edt.getText().toString().trim()
                    + "#_*_#" + reply_id;
            if (msg.split("#_\\*_#").length > 1 && Globals.isMeaningfulString(msg.split("#_\\*_#")[1])) {
                msg_edt.getText().clear();
                mSocket.emit("chat message", msg);
                reply_id = 0;
                lytok3.setVisibility(View.GONE);
            }
        } else {
            // In request mode the trimmed text is sent through FChat. reply_id is not included and
            // is left as it was.
            String msg = msg_edt.getText().toString().trim();
            if (Globals.isMeaningfulString(msg)) {
                msg_edt.getText().clear();
                FChat(false, msg);
            }
        }
    }

    private void backClick(View view) {
        onBackPressed();
    }

    /**
     * Opens the partner's profile; the support chat ("0") has none.
     */
    private void openProfileView(View view) {
        if (!user2.equals("0")) {
            Intent myIntent = new Intent(this, ProfileActivity.class);
            myIntent.putExtra("user2", user2);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
        }
    }

    public static void onOpenEvent(NewChatActivity instance, View view) {
        instance.openProfileView(view);
    }

    /**
     * Passes the ad link to Globals.startIfHandled as an ACTION_VIEW intent.
     */
    private void launchAdLink(String link, View view) {
        Globals.startIfHandled(this, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private void retryFChat() {
        FChat(true, null);
    }

    public static void onSentMessage(NewChatActivity instance, Object[] args) {
        instance.handleSentMessage(args);
    }

    public static void onBasicInfoEvent(NewChatActivity instance, Object[] args) {
        instance.handleBasicInfo(args);
    }

    public static void onErrorEvent(NewChatActivity instance, Object[] args) {
        instance.runEventError(args);
    }

    public static void onTypingEvent(NewChatActivity instance, Object[] args) {
        instance.handleTyping(args);
    }

    public static void onSocketConnected(NewChatActivity instance) {
        instance.handleSocketConnected();
    }

    public static void onEventRefresh(NewChatActivity instance, Object[] args) {
        instance.runEventRefresh(args);
    }

    public static void onEventAlert(NewChatActivity instance, Object[] args) {
        instance.runEventAlert(args);
    }

    /**
     * Maps the stored Chatbg index n to the drawable chatbg_(n+1), so the default of 0 gives
     * chatbg_1. A name with no matching drawable returns id 0, and setBackgroundResource(0)
     * removes the background.
     */
    public void SetChatBackground() {
        int backid = getResources().getIdentifier("chatbg_" + (getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).getInt("Chatbg", 0) + 1), "drawable", getPackageName());
        recyclerView.setBackgroundResource(backid);
    }
}
