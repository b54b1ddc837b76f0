/*
 * Runs one image pick for a profile picture or a logo: the dialog offers camera or gallery,
 * launches the matching activity for a result, and turns the result into a cache file, its Uri and
 * a decoded bitmap for the listener. The camera path first checks or requests the CAMERA
 * permission, then creates a cache file and hands the camera a FileProvider Uri to write into. The
 * gallery path copies the returned content into a new cache file. The camera file path is saved
 * across recreation, and when the listener field is empty the target fragment is used instead.
 */
package com.valnonor.mmr.mmrandroid.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.valnonor.mmr.mmrandroid.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a photo or pick one from the gallery for the profile picture ("profile") or
 * the logo ("logo"). The listener always gets a readable local file: the camera writes into a
 * cache file, and a gallery pick is copied into one. The fragment stays (hidden) until the result
 * arrives, then dismisses itself.
 */
public class ImagePickerDialog extends DialogFragment {

    /**
     * These request codes tell the camera result, the gallery result and the permission answer
     * apart in the two result callbacks.
     */
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_GALLERY = 102;
    private static final int REQUEST_CAMERA_PERMISSION = 103;

    private OnImageChoose mListener;
    private String mType;
    /**
     * Set just before the camera starts and read when its result comes back; it is saved in
     * onSaveInstanceState so the path outlives recreation of the fragment while the camera app is
     * in front.
     */
    private File mCameraFile;

    public interface OnImageChoose {
        void onProfilePic(File file, Uri path, Bitmap bitmap, boolean isCamera);

        void onLogo(File file, Uri path, Bitmap bitmap, boolean isCamera);
    }

    public static ImagePickerDialog newInstance(ImagePickerDialog.OnImageChoose listener, String type) {
        ImagePickerDialog dialog = new ImagePickerDialog();
        Bundle args = new Bundle();
        args.putString("type", type);
        dialog.setArguments(args);
        dialog.mListener = listener;
        if (listener instanceof Fragment) {
            // Kept by the fragment manager, so a dialog restored after recreation finds it again.
            dialog.setTargetFragment((Fragment) listener, 0);
        }
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getString("type");
        // Only a restored state that holds a camera path brings the path back; a fresh dialog
        // starts with no camera file.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            mCameraFile = new File(savedInstanceState.getString("camera_file"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any type other than "logo" gets the profile-picture title.
        getDialog().setTitle("logo".equals(mType) ? R.string.profile_pick_logo : R.string.profile_pick_picture);
        View view = inflater.inflate(R.layout.image_picker_dialog, container, false);
        view.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // The answer arrives in onRequestPermissionsResult, which opens the camera if
                    // the permission was granted.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                }
            }
        });
        view.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                launch(intent, REQUEST_GALLERY);
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            outState.putString("camera_file", mCameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(getActivity(), R.string.profile_camera_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openCamera() {
        // Each attempt gets a new timestamped file, and the field now points at it, so the result
        // handler checks this file and not an earlier one.
        mCameraFile = newImageFile();
        // The authority is the package name plus ".fileprovider"; FileProvider.getUriForFile
        // throws IllegalArgumentException when no provider with that authority covers the file's
        // directory.
        Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write and read the photo through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        launch(intent, REQUEST_CAMERA);
    }

    private void launch(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
            // Hidden, not dismissed: the fragment must stay to receive the result.
            getDialog().hide();
        } catch (ActivityNotFoundException e) {
            // If no app handles the intent, the dialog stays visible so the user can choose the
            // other source.
            Toast.makeText(getActivity(), R.string.profile_no_picker, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                // A camera result counts only when the file holds data. length() is 0 for a
                // missing or empty file, and such a result, like any non-OK one, just reaches the
                // dismiss below.
                if (requestCode == REQUEST_CAMERA && mCameraFile != null && mCameraFile.length() > 0) {
                    deliver(mCameraFile, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", mCameraFile), true);
                } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
                    File file = newImageFile();
                    try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                         OutputStream out = new FileOutputStream(file)) {
                        // The content is copied in 8192-byte chunks. read returns -1 at the end of
                        // the stream, and a short final read writes only its count of bytes.
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    // The listener gets the gallery's original content Uri, not a Uri of the local
                    // copy.
                    deliver(file, data.getData(), false);
                }
            } catch (Exception e) {
                // Any failure, from opening the stream to the FileProvider call, is shown as an
                // unreadable image, and the dialog is still dismissed below.
                e.printStackTrace();
                Toast.makeText(getActivity(), R.string.profile_image_unreadable, Toast.LENGTH_SHORT).show();
            }
        }
        // dismissAllowingStateLoss is used because the result can arrive after the host has saved
        // its state, when a plain dismiss would throw IllegalStateException.
        dismissAllowingStateLoss();
    }

    private void deliver(File file, Uri uri, boolean isCamera) {
        // The whole file is decoded at full size. A null bitmap means the file is not a decodable
        // image, and then the listener is not called.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            Toast.makeText(getActivity(), R.string.profile_image_unreadable, Toast.LENGTH_SHORT).show();
            return;
        }
        // The field is empty after recreation, so the target fragment set in newInstance is used
        // when it implements the interface.
        if (mListener == null && getTargetFragment() instanceof OnImageChoose) {
            mListener = (OnImageChoose) getTargetFragment();
        }
        if (mListener != null) {
            if ("logo".equals(mType)) {
                mListener.onLogo(file, uri, bitmap, isCamera);
            } else {
                mListener.onProfilePic(file, uri, bitmap, isCamera);
            }
        }
    }

    private File newImageFile() {
        File dir = new File(getActivity().getCacheDir(), "images");
        dir.mkdirs();
        // Example: type "logo" gives images/logo_<millis>.jpg under the cache directory, so the
        // files of separate picks only share a name if made in the same millisecond.
        return new File(dir, mType + "_" + System.currentTimeMillis() + ".jpg");
    }
}
