/*
 * A profile-editing screen. On creation it runs a chain of background requests: the business list,
 * then the groups and roles, then the user's profile. Each request is started from the previous
 * one's onPostExecute, so every list is filled before updateUI matches the profile's ids against
 * it. The image picker and the selection dialogs call back into this fragment to replace the
 * Base64 images and the comma-joined group and role ids held on profiledetails. Saving checks the
 * required fields, then updateProfile fills in any missing image from its address, builds a JSON
 * body from the fields and posts it. The progress dialog field pd is shared by all these tasks.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.dialog.GroupDialog;
import com.valnonor.mmr.mmrandroid.dialog.ImagePickerDialog;
import com.valnonor.mmr.mmrandroid.model.BusinessListClass;
import com.valnonor.mmr.mmrandroid.model.GroupUserTypeClass;
import com.valnonor.mmr.mmrandroid.model.MyProfileClass;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;
import com.valnonor.mmr.mmrandroid.utils.MMRUtils;
import com.valnonor.mmr.mmrandroid.views.CircleTransform;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for both the image picker and the group/role selection dialogs, so their
 * results arrive through the callback methods below.
 */
public class MyProfileFragment extends Fragment implements ImagePickerDialog.OnImageChoose,GroupDialog.clickListener{

    private EditText mFirstName,mAddress,mCity,mPincode,mEmail,mContactNo,mOrganisation,mWebAddress;
    private TextView mGroup,mUserType;
    private ProgressDialog pd;
    private MyProfileClass profiledetails;
    private ImageView mProfileImage,mLogoImageView;
    /**
     * An empty string means no encoded image is held yet; updateProfile treats that as a cue to
     * download the image from the address stored in profiledetails.
     */
    private String mProfilePicImage ="",mLogoImage="";
    private String mOtpType,mSaveType;
    private MMRUtils utils = new MMRUtils();
    private TextView mProfileName,mLogoText;
    private Spinner mBusiness;
    private LinearLayout mLogoLayout;
    /**
     * mBusinessId stays "" until the spinner reports a selection. It is sent as-is, so it stays
     * empty if no business was ever selected.
     */
    private String mType,mData,mBusinessId="";
    /**
     * Filled by the chained load tasks. listOfGroups and listOfUserTypes are later replaced by
     * whatever list the selection dialog hands back, with its checked flags.
     */
    private ArrayList<BusinessListClass> listOfBusiness = new ArrayList<>();
    private ArrayList<GroupUserTypeClass> listOfUserTypes =new ArrayList<>();
    private ArrayList<GroupUserTypeClass> listOfGroups =new ArrayList<>();
    /**
     * Holds the profile's group ids as split by updateUI. The split uses ",", so "3,7" becomes
     * {"3","7"}.
     */
    private String[] groups;
    private boolean isLoaded = false;

    /**
     * Inflates the layout, wires the field listeners and the save check, and then starts the load
     * chain with getBusinessList.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_profile,container,false);

        Button mSave = view.findViewById(R.id.update);
        mBusiness = view.findViewById(R.id.business);
        mFirstName = view.findViewById(R.id.firstname);
        mAddress = view.findViewById(R.id.address);
        mCity = view.findViewById(R.id.city);
        mPincode = view.findViewById(R.id.pincode);
        mEmail = view.findViewById(R.id.email);
        mContactNo = view.findViewById(R.id.contact_no);
        mGroup = view.findViewById(R.id.group);
        mUserType = view.findViewById(R.id.usertype);
        TextView logo = view.findViewById(R.id.logo);
        mOrganisation = view.findViewById(R.id.organisation);
        mWebAddress = view.findViewById(R.id.web_address);
        mProfileImage = view.findViewById(R.id.profile_pic);
        mLogoLayout = view.findViewById(R.id.logo_layout);
        mLogoImageView = view.findViewById(R.id.logo_image);
        mLogoText = view.findViewById(R.id.logo_text);
        mProfileName = view.findViewById(R.id.profile_name);

        mBusiness.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner's adapter is built from listOfBusiness in the same order, so
                // position i always names the same business as listOfBusiness.get(i).
                mBusinessId = listOfBusiness.get(i).getmBusinessId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The mobile number is shown but cannot be edited; constructJson still sends its text as
        // mobileNo.
        mContactNo.setEnabled( false);

        mProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment is passed as the listener, so the chosen image comes back through
                // the OnImageChoose callbacks below.
                ImagePickerDialog.newInstance(MyProfileFragment.this,"profile")
                        .show(getActivity().getSupportFragmentManager(),"pro_pic");
            }
        });

        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePickerDialog.newInstance(MyProfileFragment.this,"logo")
                        .show(getActivity().getSupportFragmentManager(),"logo");
            }
        });

        mGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current listOfGroups is handed over, including the checked flags set by
                // updateUI, so the dialog can show earlier choices. Its result returns through the
                // clickListener callbacks.
                GroupDialog.newInstance(listOfGroups, MyProfileFragment.this,"group").show(getActivity().getSupportFragmentManager(),"dialog");
            }
        });

        mUserType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupDialog.newInstance(listOfUserTypes, MyProfileFragment.this,"usertype").show(getActivity().getSupportFragmentManager(),"dialog");
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Despite its name, valid becomes true when any check fails. Every check runs,
                // rather than stopping at the first failure, so all field errors appear at once.
                boolean valid =false;

                if(mFirstName.getText().toString().isEmpty()) {
                    mFirstName.setError("Please enter name");
                    valid = true;
                }

                if(mCity.getText().toString().isEmpty()) {
                    mCity.setError("Please enter city/taluk");
                    valid = true;
                }

                if(mEmail.getText().toString().isEmpty()){
                    mEmail.setError("Please enter email id");
                    valid =true;
                } else if (!mEmail.getText().toString().matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$")){
                    mEmail.setError("Invalid email id");
                    valid =true;
                }

                if(mPincode.getText().toString().isEmpty()){
                    mPincode.setError("Please enter pincode");
                    valid = true;
                }

                // The group text view must be non-empty, while the user type is not required.
                if(mGroup.getText().toString().isEmpty()){
                    mGroup.setError("Select atleast one group");
                    valid = true;
                }

                if(!valid) {
                    new updateProfile().execute();
                }
            }
        });

        // Starts the load chain; the group/role and profile requests are each started from the
        // preceding task's onPostExecute.
        new getBusinessList().execute();

        // Keeps the soft keyboard hidden when the screen first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return view;
    }

    /**
     * Shows the compressed copy of the picked image and keeps its re-encoded Base64 form for the
     * next save.
     */
    @Override
    public void onProfilePic(File file, Uri path, Bitmap bitmap, boolean isCamera) {
        File compressFile = new File(utils.compressImage(String.valueOf(file),getActivity()));
        // Setting this non-empty stops updateProfile from downloading the old image from its
        // address.
        mProfilePicImage = getBase64Image(compressFile.getAbsolutePath());
        Picasso.with(getActivity()).load(compressFile).placeholder(R.drawable.profile_pic).transform(new CircleTransform()).into(mProfileImage);
    }

    @Override
    public void onLogo(File file, Uri path, Bitmap bitmap, boolean isCamera) {
        File compressFile = new File(utils.compressImage(String.valueOf(file),getActivity()));
        mLogoImage = getBase64Image((compressFile.getAbsolutePath()));
        // Swaps the placeholder text for the logo layout, as updateUI does when the profile
        // already has a logo.
        mLogoText.setVisibility(View.GONE);
        mLogoLayout.setVisibility(View.VISIBLE);
        Picasso.with(getActivity()).load(compressFile).into(mLogoImageView);
    }

    /**
     * A null list leaves everything unchanged.
     */
    @Override
    public void onGroupClick(ArrayList<GroupUserTypeClass> group) {
        if (group != null) {

            listOfGroups = group;
            String groupId = "";
            String groupName = "";
            // Builds ids joined by "," and names joined by ", " over the checked entries, in list
            // order. For example, checked entries 3 "A" and 7 "B" give groupId "3,7" and the text
            // "A, B". With nothing checked both stay "", so the field shows empty and the next
            // save is blocked.
            for (int i =0;i<listOfGroups.size();i++){
                GroupUserTypeClass gutc = listOfGroups.get(i);
                if(gutc.ismIsChecked()){
                    if(groupName.equals("")){
                        groupId = gutc.getmId();
                        groupName = gutc.getmName();
                    } else {
                        groupId = groupId+","+gutc.getmId();
                        groupName = groupName +", "+gutc.getmName();
                    }
                }
            }

            // If the profile has not loaded, the chosen ids are only shown and not stored, because
            // constructJson reads the ids from profiledetails.
            if (profiledetails != null) {
                profiledetails.setmGroupId(groupId);
            }

            mGroup.setText(groupName);
            // Clears any error left on the field by an earlier failed save.
            mGroup.setError(null);
        }

    }

    /**
     * Follows the same joining scheme as onGroupClick, but stores the result as the role id, for
     * example "2,5", and shows names such as "Admin, Member".
     */
    @Override
    public void onUserTYpeClick(ArrayList<GroupUserTypeClass> data) {
        if(data != null){
            listOfUserTypes = data;
            String userTypeId ="";
            String userTypeName = "";
            for (int i =0;i<listOfUserTypes.size();i++){
                GroupUserTypeClass gutc = listOfUserTypes.get(i);
                if(gutc.ismIsChecked()){
                    if(userTypeName.equals("")){
                        userTypeId = gutc.getmId();
                        userTypeName = gutc.getmName();
                    } else {
                        userTypeId = userTypeId +","+gutc.getmId();
                        userTypeName = userTypeName +", "+gutc.getmName();
                    }
                }
            }

            if (profiledetails != null) {
                profiledetails.setmRoleId(userTypeId);
            }

            mUserType.setText(userTypeName);
            mUserType.setError(null);
        }
    }

    /**
     * Decodes the image file at path, re-compresses it as JPEG at quality 60 and returns it as
     * Base64. Base64.DEFAULT wraps the output into lines. If the path cannot be decoded,
     * decodeFile yields null and compress throws; the exception is caught, so the method returns
     * "".
     */
    private String getBase64Image(String path){
        String encodedImage ="";
        try {
            Bitmap bm = BitmapFactory.decodeFile(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            byte[] b = baos.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

        }catch (Exception e){
            e.printStackTrace();
        }
        return encodedImage;
    }

    /**
     * Loads the image at the given address and returns it as Base64 in the same form as
     * getBase64Image. Must run off the main thread. Returns "" on any failure.
     */
    private String getBase64FromUrl(String url){
        String encodedImage ="";
        try {
            // get() blocks until the bitmap has loaded, which is why the caller is updateProfile's
            // doInBackground.
            Bitmap bm = Picasso.with(getActivity()).load(url).get();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        }catch (Exception e){
            e.printStackTrace();
        }
        return encodedImage;
    }

    /**
     * Runs on the main thread once the profile arrives. It depends on listOfBusiness, listOfGroups
     * and listOfUserTypes already being filled by the earlier tasks in the chain.
     */
    private void updateUI(){
        if(profiledetails!= null) {

            mFirstName.setText(profiledetails.getmContactName());
            mProfileName.setText(profiledetails.getmContactName());

            // The loop does not break, so if ids repeat, the last match wins. Setting the
            // selection leads the spinner listener to update mBusinessId.
            for(int i=0;i<listOfBusiness.size();i++){
                if(profiledetails.getmBusinessId().equals(listOfBusiness.get(i).getmBusinessId())){
                    mBusiness.setSelection(i);
                }
            }

            mAddress.setText(profiledetails.getmAddress());
            mCity.setText(profiledetails.getmCity());
            mPincode.setText(profiledetails.getmPincode());
            mEmail.setText(profiledetails.getmEmail());
            mContactNo.setText(profiledetails.getmMobileNo());
            mOrganisation.setText(profiledetails.getmOrganisation());
            // An empty address means there is no profile image, so the placeholder drawable stays
            // in place.
            if(!profiledetails.getmProfileImage().equals("")) {
                Picasso.with(getContext()).load(profiledetails.getmProfileImage()).placeholder(R.drawable.profile_pic).transform(new CircleTransform()).into(mProfileImage);
                // The existing image is re-encoded so that a save without a new pick still sends a
                // value. If the string cannot be decoded as a local file, getBase64Image returns
                // "", and updateProfile fetches the image from its address instead.
                mProfilePicImage = getBase64Image(profiledetails.getmProfileImage());
            }
            mWebAddress.setText(profiledetails.getmWebaddress());
            // For a logo address, mLogoImage usually stays "" because the address is not a local
            // file; updateProfile then downloads it when saving.
            if(profiledetails.getmLogo().equals("")){
                mLogoText.setVisibility(View.VISIBLE);
            } else {
                mLogoText.setVisibility(View.GONE);
                mLogoLayout.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(profiledetails.getmLogo()).into(mLogoImageView);
                mLogoImage = getBase64Image(profiledetails.getmLogo());
            }

            // Marks each group whose id appears in the profile as checked, so the dialog opens
            // with it ticked. Names are joined in list order, not id order. For example, groupId
            // "7,3" with the list [3 "A", 7 "B"] shows "A, B".
            groups = profiledetails.getmGroupId().split(",");
            String groupName = "";
            for (int i=0;i<listOfGroups.size();i++){
                GroupUserTypeClass gutc = listOfGroups.get(i);
                for(int j=0;j<groups.length;j++){
                    if(groups[j].equals(gutc.getmId())){
                        listOfGroups.get(i).setmIsChecked(true);
                        if(groupName.equals("")){
                            groupName = gutc.getmName();
                        } else {
                            groupName = groupName +", "+gutc.getmName();
                        }
                    }
                }
            }

            mGroup.setText(groupName);

            // Role ids get the same treatment: matching role entries are marked checked and their
            // names are joined for the user type field.
            String[] userRole = profiledetails.getmRoleId().split(",");
            String roleName = "";
            for (int i =0;i<listOfUserTypes.size();i++){
                GroupUserTypeClass gutc = listOfUserTypes.get(i);
                for (int j =0;j<userRole.length;j++) {
                    if (userRole[j].equals(gutc.getmId())) {
                        listOfUserTypes.get(i).setmIsChecked(true);
                        if(roleName.equals("")){
                            roleName = gutc.getmName();
                        } else {
                            roleName = roleName +", "+gutc.getmName();
                        }
                    }
                }
            }

            mUserType.setText(roleName);

        }
    }

    /**
     * The last task in the chain. It fetches the profile for the stored user and device ids, and
     * its onPostExecute dismisses the dialog opened by getBusinessList.
     */
    private class getProfileDetails extends AsyncTask<Void,Void,String>{


        @Override
        protected String doInBackground(Void... params) {

            return MMRUtils.getWebServiceTask(MMRConstant.BASE_URL+"webservice/client.php?action=get_user_profile&userId="+MMRUtils.getUserId(getActivity())+"&deviceid="+MMRUtils.getDeviceId(getActivity()),null);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if(pd != null){
                pd.dismiss();
            }

            if(s != null){
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // Only code "200" is handled. The "response" value is read as text and parsed
                    // again as its own object.
                    if (jsonObject.optString("code").equals("200")) {
                        String response = jsonObject.optString("response");
                        JSONObject jsonResponse = new JSONObject(response);

                        if (jsonResponse.has("otp_status")) {

                            String otpStatus = jsonResponse.optString("otp_status");

                            // Status "2" shows the server message, clears the stored data and
                            // closes the activity. Any other otp_status value does nothing.
                            if (otpStatus.equals("2")) {
                                Toast.makeText(getActivity(), jsonResponse.optString("message"), Toast.LENGTH_LONG).show();
                                MMRUtils.clearData(getActivity());
                                getActivity().finish();
                            }

                        } else if (jsonResponse.has("userProfile")) {
                            profiledetails = new MyProfileClass(jsonResponse.optJSONObject("userProfile"));

                            updateUI();
                        }
                    }

                } catch (JSONException e){
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Builds the save body from the current field texts, the ids held on profiledetails and the
     * two Base64 images. A JSONException stops filling early, but the partly filled object is
     * still returned.
     */
    private JSONObject constructJson(){
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("name",mFirstName.getText().toString());
            jsonObject.put("organisationName",mOrganisation.getText().toString());
            // The group and role ids come from profiledetails rather than from the text views,
            // because the views hold names and not ids.
            jsonObject.put("groupId",profiledetails.getmGroupId());
            jsonObject.put(MMRConstant.ROLEID,profiledetails.getmRoleId());
            jsonObject.put(MMRConstant.PROFILE_BUSINESS_ID,mBusinessId);
            jsonObject.put("address",mAddress.getText().toString());
            jsonObject.put("city",mCity.getText().toString());
            jsonObject.put("pincode",mPincode.getText().toString());
            jsonObject.put("emailId",mEmail.getText().toString());
            jsonObject.put("mobileNo",mContactNo.getText().toString());
            jsonObject.put("webAddress",mWebAddress.getText().toString());
            jsonObject.put("logo",mLogoImage);
            jsonObject.put("profile",mProfilePicImage);
            jsonObject.put("action","update_user_profile");
            jsonObject.put(MMRConstant.USER_ID,MMRUtils.getUserId(getActivity()));
            jsonObject.put("deviceid",MMRUtils.getDeviceId(getActivity()));

        } catch (JSONException e){
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Replaces pd with its own dialog, downloads any missing images, then posts the body.
     */
    private class updateProfile extends AsyncTask<Void,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(getActivity());
            pd.setTitle("Loading");
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            // An image is downloaded only when no encoding is held and the profile has an address,
            // for example when the logo address in updateUI could not be decoded as a file.
            if(mProfilePicImage.equals("") && profiledetails != null && !profiledetails.getmProfileImage().equals("")){
                mProfilePicImage = getBase64FromUrl(profiledetails.getmProfileImage());
            }
            if(mLogoImage.equals("") && profiledetails != null && !profiledetails.getmLogo().equals("")){
                mLogoImage = getBase64FromUrl(profiledetails.getmLogo());
            }

            JSONObject jsonObject = constructJson();

            // The body is posted as JSON to a different endpoint from the GET requests above.
            return MMRUtils.getWebServiceTaskfornotification(MMRConstant.BASE_URL+"webservice/pushclient.php",jsonObject);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if(pd != null){
                pd.dismiss();
            }

            if (s != null){
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    if(jsonObject.optString("code").equals("200")) {
                        String response = jsonObject.optString("response");
                        JSONObject jsonResponse = new JSONObject(response);

                      // Handles otp_status in the same way as the profile load: status "2" shows
                      // the message, clears the stored data and closes the activity.
                      if(jsonResponse.has("otp_status")){

                          String otpStatus = jsonResponse.optString("otp_status");

                          if(otpStatus.equals("2")){
                              Toast.makeText(getActivity(),jsonResponse.optString("message"),Toast.LENGTH_LONG).show();
                              MMRUtils.clearData(getActivity());
                              getActivity().finish();
                          }

                          }

                      else if(jsonResponse.has("status_code")){
                          // The server message is shown as a toast for any status_code value.
                          String status_code = jsonResponse.optString("status_code");

                              Toast.makeText(getActivity(), jsonResponse.optString("message"),Toast.LENGTH_SHORT).show();

                          }
                      }

                    else {
                        // A non-200 code shows "Network Error". A null response only dismisses the
                        // dialog.
                        MMRUtils.toastDisplay(getActivity(),"Network Error");
                    }

                } catch (JSONException e){
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The first task in the chain. It fills the business spinner and then starts the group/role
     * load.
     */
    private class getBusinessList extends AsyncTask<Void,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // This dialog stays up across the chained group/role load and is dismissed by
            // getProfileDetails when the profile arrives, or earlier if the chain stops. The
            // pd field is shared, so updateProfile replaces it with its own dialog.
            pd = new ProgressDialog(getActivity());
            pd.setTitle("Loading");
            pd.setMessage("Please wait");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.setProgressStyle(android.R.attr.progressBarStyleSmall);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            return MMRUtils.getWebServiceTask(MMRConstant.BASE_URL+"webservice/client.php?action=user_business",null);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // chained becomes true only when the next task has been started. On a null response, a
            // non-200 code or a parse failure, the dialog is closed here instead.
            boolean chained = false;
            if(s!= null){
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    if(jsonObject.optString("code").equals("200")) {
                        String response = jsonObject.optString("response");
                        JSONObject jsonResponse = new JSONObject(response);

                        // Businesses are appended in response order; a missing "business" key
                        // leaves the list as it was.
                        if(jsonResponse.has("business")){
                            JSONArray business = jsonResponse.optJSONArray("business");
                            for(int i=0;i<business.length();i++){
                                JSONObject businessObject = business.optJSONObject(i);
                                BusinessListClass blc = new BusinessListClass(businessObject);
                                listOfBusiness.add(blc);
                            }
                        }

                        // Names are added in the same order as listOfBusiness, so spinner
                        // positions match list indexes, which both onItemSelected and updateUI
                        // rely on.
                        ArrayList<String> businessNames = new ArrayList<>();
                        for(int i=0; i<listOfBusiness.size();i++){
                            businessNames.add(listOfBusiness.get(i).getmBusinessName());
                        }

                        ArrayAdapter<String> dataAdapter =
                                new ArrayAdapter<>(getActivity(),
                                        R.layout.spinner_layout,
                                        businessNames);

                        dataAdapter.setDropDownViewResource(R.layout.spinner_layout);
                        mBusiness.setAdapter(dataAdapter);

                        // Groups and roles are loaded next; the profile is fetched after them
                        new getGroup_UserTypeDetails().execute();
                        chained = true;

                    } else {
                        MMRUtils.toastDisplay(getActivity(),"Network Error");
                    }

                } catch (JSONException e){
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(!chained && pd != null){
                pd.dismiss();
            }
        }
    }

    /**
     * Opens no dialog of its own; it runs under the dialog opened by getBusinessList. It fills
     * both the group list and the role list from a single response.
     */
    private class getGroup_UserTypeDetails extends AsyncTask<Void,Void,String>{

        @Override
        protected String doInBackground(Void... params) {

            return MMRUtils.getWebServiceTask(MMRConstant.BASE_URL+"webservice/client.php?action=get_registeration_details",null);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            boolean chained = false;
            if(s!=null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.optString("code").equals("200")) {
                        String response = jsonObject.optString("response");
                        JSONObject jsonResponse = new JSONObject(response);

                        // Entries from "group" and "role" are appended; a missing key leaves that
                        // list as it was.
                        if (jsonResponse.has("group")) {
                            JSONArray groups = jsonResponse.optJSONArray("group");
                            for (int i = 0; i < groups.length(); i++) {
                                JSONObject group = groups.optJSONObject(i);
                                GroupUserTypeClass gutc = new GroupUserTypeClass(group);
                                listOfGroups.add(gutc);
                            }
                        }

                        if (jsonResponse.has("role")) {
                            JSONArray role = jsonResponse.optJSONArray("role");
                            for (int i = 0; i < role.length(); i++) {
                                JSONObject roles = role.optJSONObject(i);
                                GroupUserTypeClass gutc = new GroupUserTypeClass(roles);
                                listOfUserTypes.add(gutc);
                            }
                        }
                        // The profile is requested even if either array was missing; updateUI then
                        // just matches fewer entries.
                        new getProfileDetails().execute();
                        chained = true;
                    } else {
                        MMRUtils.toastDisplay(getActivity(), "Network Error");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(!chained && pd != null){
                pd.dismiss();
            }
        }
    }


}
