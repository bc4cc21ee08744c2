/*
 * Builds a service request form: a radio group picks a connection type, touching the tariff field
 * opens a tariff dialog, and up to two images are picked through ImagePicker and shown in a
 * horizontal attachment list. The camera permission is asked for when the view is created, and
 * again on each attach tap while permissionGranted is false; that flag decides whether the picker
 * may open. Pressing send runs the Saripaar validator over the two @NotEmpty fields. On success
 * the images and form values go out as one multipart upload; on failure each error is shown on its
 * field.
 */
package az.connect.myconnect.uimain.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import az.connect.myconnect.db.AllTariffs;
import az.connect.myconnect.service.SelectTariffCallBack;
import az.connect.myconnect.uiinit.tech.SupportRequestViewModel;
import az.connect.myconnect.utils.NetworkClient;
import az.connect.myconnect.utils.UploadAPIs;
import az.connect.myconnect.view.ErrorDialog;
import az.connect.myconnect.view.SelectTariffDialog;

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
import java.util.Locale;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceRequestFragment extends Fragment implements Validator.ValidationListener {

    public Button attachButton;
    public Button sendButton;
    public RecyclerView attachmentRecycler;
    public AtachmentAdapter attachmentAdapter;
    /**
     * The list shared with attachmentAdapter. Picker results are appended to it and the adapter's
     * remove callback deletes from it, and each change is followed by setData with this same list.
     */
    public List<File> attachedFiles;
    /**
     * Only the Dexter listener sets this, and it stays false until a permission answer arrives, so
     * an attach tap before then asks for the permission again.
     */
    public boolean permissionGranted;
    public View rootView;
    /**
     * The lower-cased label of the checked radio button, with fiber mapped to fiberoptik. It is
     * sent as the type part and passed to the tariff dialog, and it is first set when onCreateView
     * checks the ADSL button.
     */
    public String selectedType;
    public RadioGroup radioGroup;


    /**
     * Saripaar reads these annotations from the object given to new Validator(this), so both
     * fields must be assigned before validate() runs.
     */
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText tariffEdit;
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText descriptionEdit;

    public Validator validator;



    public static ServiceRequestFragment newInstance() {
        return new ServiceRequestFragment();
    }

    /**
     * Asks for CAMERA through Dexter and stores the answer in permissionGranted. A rationale
     * request simply continues, so the system prompt appears without any explanation first.
     */
    public final void requestCameraPermission() {
        System.out.println("PERMISSION REQUESTED");
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {


                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        permissionGranted = true;
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        permissionGranted = false;
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewModelProviders.of(this).get(SupportRequestViewModel.class);
        rootView = inflater.inflate(R.layout.service_request_fragment, container, false);

        // The validator is bound to this fragment both as the annotated source and as the
        // listener, so validate() calls back into onValidationSucceeded or onValidationFailed
        // below.
        validator = new Validator(this);
        validator.setValidationListener(this);

        attachmentRecycler = rootView.findViewById(R.id.atttachRV);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.HORIZONTAL);
        itemDecorator.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.divider)));
        attachmentRecycler.addItemDecoration(itemDecorator);
        attachmentRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        attachmentRecycler.setItemAnimator(new DefaultItemAnimator());

        attachedFiles = new ArrayList<>();

        // The remove callback drops the file from the shared list by equals and then hands the
        // same list back to the adapter.
        attachmentAdapter =new AtachmentAdapter(attachedFiles, file -> {
            attachedFiles.remove(file);
            attachmentAdapter.setData(attachedFiles);
        });

        attachmentRecycler.setAdapter(attachmentAdapter);


        tariffEdit = rootView.findViewById(R.id.tariffEdit);

        // Opens the tariff dialog on ACTION_UP only. Returning true consumes every
        // touch, so the field never takes focus or shows a keyboard. The current selectedType is
        // passed along, so the radio group must already be set.
        tariffEdit.setOnTouchListener((view, motionEvent) -> {

            if(MotionEvent.ACTION_UP==motionEvent.getAction()){
                System.out.println(" - - - - ");
                SelectTariffDialog selectTariffDialog = new SelectTariffDialog(getContext());
                selectTariffDialog.showDialog(getActivity(),ServiceRequestFragment.this,selectedType,
                        new SelectTariffCallBack() {
                            @Override
                            public void onSelect(AllTariffs tariff) {
                                tariffEdit.setText(tariff.getName());
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }

            return true;
        });

        descriptionEdit = rootView.findViewById(R.id.description);
        radioGroup = rootView.findViewById(R.id.radioGroup2);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The label is lower-cased with Locale.ENGLISH so the result does not depend on the
            // device locale. For example, a button labelled Fiber gives fiber, which is then
            // replaced by fiberoptik.
            selectedType = ((RadioButton) rootView.findViewById(checkedId)).getText().toString().toLowerCase(Locale.ENGLISH);
            if (selectedType.equals("fiber")){
                selectedType = "fiberoptik";
            }
            System.out.println(selectedType + " TYPE");
        });
        // Checking ADSL here fires the listener above, so selectedType already holds a value
        // before the tariff field can be touched.
        radioGroup.check(R.id.adslRadio);


        attachButton = rootView.findViewById(R.id.attachmentButton);

        attachButton.setOnClickListener(view -> {
            if (permissionGranted){

                // With 0 or 1 files attached the picker opens; with 2 the limit dialog is shown
                // instead, so this button attaches at most two images.
                if (attachedFiles.size() < 2) {

                    // The picked file comes back through onActivityResult of this fragment,
                    // because the builder is started with the fragment itself.
                    ImagePicker.Companion.with(this)
                            .crop()                    //Crop image (optional)
                            .compress(1024)            //Final image size will be less than 1 MB (optional)
                            .maxResultSize(1080, 1080)	//Final image resolution will be less than 1080 x 1080 (optional)
                            .start();
                }else{
                    new ErrorDialog(getContext()).showDialog(getActivity(),getString(R.string.image_limit));
                }
            }else{
                // Only asks for the permission; once it is granted the user has to tap attach
                // again to open the picker.
                requestCameraPermission();
            }
        });


        sendButton = rootView.findViewById(R.id.sendButton);
        sendButton.setOnClickListener(view -> validator.validate());


        // Asking at creation means permissionGranted is usually settled before the first attach
        // tap.
        requestCameraPermission();

        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result is treated as a picked image; no requestCode is checked. Every code other
        // than OK and RESULT_ERROR, including a plain cancel, shows the cancelled toast.
        if (resultCode == Activity.RESULT_OK){
            // Reads the picked image file out of the result intent and appends it to the list the
            // adapter shows.
            File f=ImagePicker.Companion.getFile(data);
            attachedFiles.add(f);
            attachmentAdapter.setData(attachedFiles);

            System.out.println(f.getAbsolutePath());
        }else if (resultCode == ImagePicker.RESULT_ERROR){
            // ImagePicker error result
            Toast.makeText(getContext(), ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onValidationSucceeded() {

        // Not a copy: fileList is the same list object as attachedFiles, so it holds what is
        // attached at the moment send succeeds.
        final List<File> fileList=attachedFiles;
        final UploadAPIs uploadAPIs = NetworkClient.getRetrofitClient(getContext()).create(UploadAPIs.class);

        //create list of file parts (photo, video, ...)
        List<MultipartBody.Part> parts = new ArrayList<>();

        // Each image becomes a part named files, and its file name is prefixed with
        // AppController.android_id. For example, a prefix of ab and a file img.jpg give the name
        // abimg.jpg.
        for (int i = 0; i < fileList.size(); i++) {
            //create request body for file
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), fileList.get(i));
            //create MultipartBody.Part using file request-body,file name and part name
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", AppController.android_id+fileList.get(i).getName(), requestBody);
            //add part to parts
            parts.add(part);
        }


        // The tariff field text is sent twice, here as tariffNameLatin and below as kntCrmNo.
        RequestBody tariffNameLatin = RequestBody.create(MediaType.parse("text/plain"), tariffEdit.getText().toString());
        RequestBody message = RequestBody.create(MediaType.parse("text/plain"), descriptionEdit.getText().toString());
        // If no login is stored in prefs, requireNonNull throws NullPointerException here, before
        // any request is built or sent.
        RequestBody login = RequestBody.create(MediaType.parse("text/plain"), Objects.requireNonNull(AppController.prefs.getString("login", null)));
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), selectedType);
        RequestBody kntCrmNo = RequestBody.create(MediaType.parse("text/plain"), tariffEdit.getText().toString());
        RequestBody flag = RequestBody.create(MediaType.parse("text/plain"), "SERVICE");

        Call call = uploadAPIs.uploadImages(parts, login, tariffNameLatin, message, type, flag, kntCrmNo);
        // The upload runs asynchronously; either outcome is only printed, and the form and the
        // attachments are left as they were.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if(response.isSuccessful()){
                    System.out.println("Sorğunuz göndərildi");
                }else{
                    System.out.println("Upssss Something went wrong, try later.");
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                System.out.println("Error ===> " + t.getMessage());
                System.out.println("Upssss Something went wrong, try later.");
            }
        });


    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {


        // Each error goes inline onto its EditText through setError; any other view gets a long
        // toast instead.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
