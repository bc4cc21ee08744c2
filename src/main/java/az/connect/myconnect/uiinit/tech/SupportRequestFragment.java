/*
 * Collects a support request with a title, a description, a TV or internet choice and up to two
 * images, then uploads it as a multipart request. Saripaar checks the two @NotEmpty inputs when
 * Send is pressed. Failure marks the fields; success builds the parts and enqueues the call with
 * SupportRequestUploadCallback. Images come from ImagePicker, whose result arrives in
 * onActivityResult and is appended to files, the list the attachment adapter shows. Camera
 * permission is requested through Dexter when the view is created and again when Attach is pressed
 * without it, and only a granted permission opens the picker.
 */
package az.connect.myconnect.uiinit.tech;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import az.connect.myconnect.AppController;
import az.connect.myconnect.R;
import az.connect.myconnect.adapter.AtachmentAdapter;
import az.connect.myconnect.utils.NetworkClient;
import az.connect.myconnect.utils.UploadAPIs;
import az.connect.myconnect.view.ErrorDialog;

import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.SupportRequestUploadCallback;

public class SupportRequestFragment extends Fragment implements Validator.ValidationListener {

    /**
     * Built in onCreateView from this fragment's annotated fields, so the inputs must be assigned
     * before validate() runs.
     */
    public Validator validator;

    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText titleInput;
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText descriptionInput;
    public RadioButton tvRadio, internetRadio;
    public Button sendButton, attachmentButton;
    public RecyclerView attachmentsRecycler;
    public List<File> files;
    public AtachmentAdapter attachmentAdapter;
    public View rootView;
    /**
     * Starts false and is set asynchronously by the Dexter listener; Attach reads it on each
     * click.
     */
    public boolean cameraPermissionGranted;


    /**
     * Reads the "type" claim from the JWT saved under "token" in AppController.prefs; a missing
     * token makes requireNonNull throw.
     */
    public static String getAbonType(){
        JWT jwtAuth0 = new JWT(Objects.requireNonNull(AppController.prefs.getString("token",null)));
        Claim claims = jwtAuth0.getClaim("type");
        System.out.println("CLAIMS "+claims.asString());
        return claims.asString();
    }

    public static SupportRequestFragment newInstance() {
        return new SupportRequestFragment();
    }


    /**
     * Each call starts a new Dexter check, and a denial clears the flag. When a rationale is due,
     * the request simply continues so the system prompt still appears.
     */
    public final void requestCameraPermission() {
        System.out.println("PERMISSION REQUESTED");
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                        cameraPermissionGranted = true;
                    }

                    @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                        cameraPermissionGranted = false;
                    }

                    @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModelProviders.of(this).get(SupportRequestViewModel.class);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK appends the picked file and hands the whole list to the adapter again.
        if (resultCode == Activity.RESULT_OK) {
            File file = ImagePicker.Companion.getFile(data);
            files.add(file);
            attachmentAdapter.setData(files);
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(getContext(), ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        ViewModelProviders.of(this).get(SupportRequestViewModel.class);
        rootView = inflater.inflate(R.layout.support_request_fragment, container, false);
        validator = new Validator(this);
        validator.setValidationListener(this);
        attachmentsRecycler = rootView.findViewById(R.id.atttachRV);
        DividerItemDecoration lineDecorator = new DividerItemDecoration(Objects.requireNonNull(getContext()),DividerItemDecoration.HORIZONTAL);
        lineDecorator.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(),R.drawable.divider)));
        attachmentsRecycler.addItemDecoration(lineDecorator);


        attachmentsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        attachmentsRecycler.setItemAnimator(new DefaultItemAnimator());
        files = new ArrayList<>();
        // The remove callback deletes the tapped file from the same list the upload reads, so a
        // removed image is not sent.
        attachmentAdapter = new AtachmentAdapter(files,t->{
            files.remove(t);
            attachmentAdapter.setData(files);
        });
        attachmentsRecycler.setAdapter(attachmentAdapter);

        titleInput = rootView.findViewById(R.id.title);
        descriptionInput = rootView.findViewById(R.id.description);
        tvRadio = rootView.findViewById(R.id.tvRadio);
        internetRadio = rootView.findViewById(R.id.internetRadio);
        // Preselects Internet when the token type is "INTERNET"; any other type selects TV.
        if (getAbonType().equals("INTERNET"))
            internetRadio.setChecked(true);
        else
            tvRadio.setChecked(true);

        attachmentButton = rootView.findViewById(R.id.attachmentButton);
        attachmentButton.setOnClickListener(t -> {
            if (cameraPermissionGranted) {
                // Allows at most two attachments: with 0 or 1 file the picker opens, and with 2
                // the image_limit dialog appears instead.
                if (files.size() < 2) {

                    // Started from this fragment, so the picked image comes back to this
                    // fragment's onActivityResult.
                    ImagePicker.Companion.with(this)
                            .crop()                    //Crop image
                            .compress(1024)            //Final image size at most 1024 KB
                            .maxResultSize(1080, 1080)    //Final image resolution at most 1080 x 1080
                            .start();
                } else {
                    ErrorDialog errorDialog = new ErrorDialog(getActivity());
                    errorDialog.showDialog(getActivity(), getString(R.string.image_limit));
                }
            }else requestCameraPermission();
        });

        sendButton = rootView.findViewById(R.id.sendButton);
        // Validation runs on each press, and its outcome arrives in onValidationFailed or
        // onValidationSucceeded.
        sendButton.setOnClickListener(t-> validator.validate());

        // Asked up front so the flag may already be set when Attach is first pressed.
        requestCameraPermission();
        return rootView;
    }


    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Text inputs show their message inline; an error on any other kind of view becomes a long
        // toast.
        for (ValidationError error: errors){
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            if (view instanceof EditText)
                ((EditText) view).setError(message);
            else
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onValidationSucceeded() {
        // The list is read as it stands at send time, so it holds zero, one or two files.
        List<File> imageFiles = files;
        UploadAPIs uploadAPIs = NetworkClient.getRetrofitClient(getContext()).create(UploadAPIs.class);

        // Create a list of MultipartBody.Part
        List<MultipartBody.Part> parts = new ArrayList<>();

        // Create part for each attached file
        for (int index = 0; index < imageFiles.size(); index++) {
            // Each file becomes a part named "files" whose filename is AppController.android_id
            // followed by the file's name, for example android_id plus "a.jpg". With zero files,
            // no file parts are sent.
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), imageFiles.get(index));
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", AppController.android_id + imageFiles.get(index).getName(), imageBody);
            parts.add(part);
        }

        // Add the rest of the parts to the request body
        String title = titleInput.getText().toString();
        RequestBody dataTitle = RequestBody.create(MediaType.parse("text/plain"), title);

        String description = descriptionInput.getText().toString();
        RequestBody dataDescriptions = RequestBody.create(MediaType.parse("text/plain"), description);

        // The login saved in AppController.prefs is required; if it is absent, requireNonNull
        // throws and nothing is sent.
        String login = Objects.requireNonNull(AppController.prefs.getString("login",null));

        RequestBody dataLogin = RequestBody.create(MediaType.parse("text/plain"), login);

        // The type sent is the visible label of the checked radio, so it follows the label text
        // shown rather than the token type.
        RadioButton supportRadioButton = tvRadio.isChecked() ? tvRadio : internetRadio;

        String types = supportRadioButton.getText().toString();

        RequestBody dataTypes = RequestBody.create(MediaType.parse("text/plain"), types);

        // Every request from this form carries the fixed type "SUPPORT", the same value
        // TechFragment filters its list by.
        RequestBody dataRequestType = RequestBody.create(MediaType.parse("text/plain"), "SUPPORT");

        String split = " - ";

        RequestBody dataSplit = RequestBody.create(MediaType.parse("text/plain"), split);
        // Finally, execute the request
        uploadAPIs.uploadImages(parts,dataLogin,dataTitle,dataDescriptions,dataTypes,dataRequestType,dataSplit)
                .enqueue(new SupportRequestUploadCallback(this));

    }
}
