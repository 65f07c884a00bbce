/*
 * Sets up the app's main activity and runs its photo upload flow. On creation it initialises
 * key-value storage, passes this activity, its contexts, resources, package name and an
 * activity-scoped router to AppUtil setters, then pushes the "welcome" and "home" fragments.
 * openUpload creates an empty media-store entry and opens a chooser that offers gallery picks plus
 * camera capture into that entry. onActivityResult works out which image came back, deletes the
 * entry if it went unused and passes the bitmap to the registered EventListener. photoUri is kept
 * in the saved-state bundle so a result that arrives after recreation can still be matched against
 * it.
 */
package com.quavelor.phamacist.Activities;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.RouterStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;

import java.io.IOException;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code that links the chooser started in openUpload to its result in onActivityResult;
     * results with any other code are passed over there.
     */
    private static final int REQUEST_UPLOAD = 1001;

    /**
     * Single receiver for photo and payment callbacks; setEventListener replaces any earlier
     * receiver.
     */
    private EventListener eventListener;
    /**
     * Media-store entry that the camera writes into, created in openUpload; onActivityResult
     * compares it with the returned image and deletes it when unused.
     */
    private Uri photoUri;

    /**
     * Callbacks through which the current receiver learns of a finished photo upload or a payment.
     */
    public interface EventListener {
        void onTakePhotoSuccess(Uri uri, Bitmap bitmap);

        void onPaymentSuccess();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera entry after the activity was recreated, for example while
        // the camera app was open, so onActivityResult can still use it.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }

        // Runs before any screen is pushed, since request objects read the user id and token
        // through MMKVUtil.
        MMKVUtil.init(this);

        AppUtil.setActivity(this);
        AppUtil.setMainActivity(this);
        AppUtil.setContext(this);
        AppUtil.setApplicationContext(getApplicationContext());
        AppUtil.setResources(getResources());
        AppUtil.setPackageName(getPackageName());

        // ViewModelProviders scopes the router to this activity, so the same instance survives
        // configuration changes; the fragment manager is set again because a recreated activity
        // has a new one.
        RouterStore router = ViewModelProviders.of(this).get(RouterStore.class);
        router.setFragmentManager(getSupportFragmentManager());
        AppUtil.setRouter(router);

        // The layout must exist before fragments are pushed; onBackPressed looks them up in its
        // app_container.
        setContentView(R.layout.activity_main);

        // Pushes welcome, then home, and sets the router's HomeIndex value to 0.
        router.pushFragment("welcome");
        router.pushFragment("home");
        router.HomeIndex.setValue(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public void onBackPressed() {
        // On the fragment tagged "home", back closes the activity; on any other fragment the
        // router goes back instead. A tagged fragment must be present in app_container.
        if (getSupportFragmentManager().findFragmentById(R.id.app_container).getTag().equals("home")) {
            finish();
        } else {
            AppUtil.getRouter().back();
        }
    }

    /**
     * Each call inserts a fresh empty media-store row and overwrites photoUri; the result is
     * delivered to the activity that is passed in.
     */
    public void openUpload(Activity activity) {
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
        pickPhoto.setType("image/*");

        // The chooser lists apps that pick images and adds camera capture as an extra initial
        // choice; the title is shown to the user.
        Intent chooser = Intent.createChooser(pickPhoto, "上传图片");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhoto});
        activity.startActivityForResult(chooser, REQUEST_UPLOAD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UPLOAD) {
            // A picked image comes back in data, while camera capture with EXTRA_OUTPUT normally
            // returns no data, so photoUri is used. For example, camera gives uri = photoUri, and
            // gallery gives the picked image's content URI.
            Uri uri = (data != null && data.getData() != null) ? data.getData() : photoUri;
            // The pre-created entry is deleted when the user cancelled or picked a different
            // image, so only a camera shot keeps it.
            if (resultCode != RESULT_OK || !uri.equals(photoUri)) {
                getContentResolver().delete(photoUri, null, null);
            }
            // The bitmap is decoded and passed on only on success; if decoding fails, the error is
            // just logged and the listener is not called.
            if (resultCode == RESULT_OK) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    eventListener.onTakePhotoSuccess(uri, bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Relays a finished payment to the registered listener.
     */
    public void onPaymentReturn() {
        eventListener.onPaymentSuccess();
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}
