/*
 * Lets the user request a withdrawal from one of their campaigns. When the activity is created it
 * binds the views, loads the campaign list into the spinner and asks the server for a preview for
 * the first campaign. Each later spinner choice or edit of the amount sends the preview request
 * again with the current campaign id and amount, and the answer fills the balance, fee, receivable
 * and remaining fields. The confirm button checks the amount and email, submits the withdrawal
 * and, on success, returns to the home screen. All three server calls are asynchronous, send the
 * stored access token and parse the body as JSON with a "success" flag.
 */
package com.valtaren.foundation.FragmentPackage.WithdrawPackage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.valtaren.foundation.ActivityPackage.MainActivity;
import com.valtaren.foundation.FragmentPackage.HomeFragments.HomeBaseFragment;
import com.valtaren.foundation.HelperPackage.Util;
import com.valtaren.foundation.LocalStorage.Storage;
import com.valtaren.foundation.ModelPackage.CampaignList;
import com.valtaren.foundation.NetworkingPackage.ErrorHandler;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;
import com.valtaren.foundation.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawRequestFragment extends Fragment {
     private TextView tvTotalAmount ;

    private Spinner campaign_spinner ;

    private EditText etPayoutAmount ;
    private EditText etPayoutEmail ;

    private EditText etWithdrawFees ;
    private EditText etReceiveAbleAmount ;
    private EditText etRemainingBalance ;

    private Button btn_confirm;

    private Double amount = null ;
    /**
     * Campaign id used by the preview and by confirm. It is set by the list load and by each
     * spinner selection, and stays null until a campaign has been loaded.
     */
    private Integer camId = null;

    /**
     * Spinner titles in the same order as the items in campaignList, so a spinner position is also
     * an index into that list. When no campaign is available it holds only one placeholder title.
     */
    private List<String> campaingName ;

    /**
     * Parsed campaign list. It stays null until a list response with a true success flag arrives,
     * and the spinner listener checks for that.
     */
    private CampaignList campaignList ;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_withdraw_request, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initViews reads getView(), which is only available once onCreateView has returned, so
        // the views are bound here rather than while inflating.
        initViews();

        // Created before the list request so that the response callback has a list to add titles
        // to.
        campaingName = new ArrayList<>();

        // Asynchronous: until it answers, campaignList and camId are still null.
        getCampaignList();

        campaign_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the placeholder entry shown for an empty list has no campaign behind it
                if(Objects.nonNull(campaignList) && position < campaignList.getCampaignList().size()){
                    // Stored so that later amount edits and the confirm button use the selected
                    // campaign.
                    camId = campaignList.getCampaignList().get(position).getId() ;
                   // Asks for a preview for the newly chosen campaign with a null amount, whatever
                   // amount is currently typed.
                   withDrawRequest(null, campaignList.getCampaignList().get(position).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        etPayoutAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field clears the three computed values and still sends a request with
                // a null amount, so the balance for the current campaign is refreshed.
                if(etPayoutAmount.getText().length() == 0){
                    etWithdrawFees.setText("");
                    etReceiveAbleAmount.setText("");
                    etRemainingBalance.setText("");
                    withDrawRequest(null, camId);
                }else{
                    // getAmount returns null for text such as "." or "-", which then sends the
                    // same request as an empty field. "12.5" sends 12.5.
                    withDrawRequest(getAmount(s), camId);
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is not a number, such as "-" or ".", counts as no amount.
                if(getAmount(etPayoutAmount.getText()) != null){
                    if(etPayoutEmail.getText().toString().length() == 0){
                        Toast.makeText(getActivity(), "Enter payout email please!", Toast.LENGTH_SHORT).show();
                    }else{
                        // The same text already parsed in the check above, so this second parse
                        // does not throw. camId is the last stored campaign and is null if none
                        // was loaded.
                        createWithdrawl(camId
                                , Double.parseDouble(etPayoutAmount.getText().toString())
                                , etPayoutEmail.getText().toString());
                    }
                }else{
                    Toast.makeText(getActivity(), "Enter amount please!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    // Returns null and clears the computed fields when the text is not a number
    private Double getAmount(CharSequence s){
        // This local shadows the field of the same name; only the failure path touches the field.
        Double amount = null ;

        try {
            amount = Double.parseDouble(String.valueOf(s));

        }catch (NumberFormatException e){
            this.amount = null ;

            etWithdrawFees.setText("");
            etReceiveAbleAmount.setText("");
            etRemainingBalance.setText("");

        }

        return  amount ;
    }
    private void withDrawRequest(Double amount, Integer cam_id){
        // Called from the list load, the spinner and every amount edit. A null amount or campaign
        // id is passed to withdrawRequest as is.
        Storage storage = new Storage(getActivity());

        RetrofitInterface retrofitInterface = RetrofitClient.getRetrofit().create(RetrofitInterface.class) ;

        Call<String> call = retrofitInterface.withdrawRequest(storage.getAccessToken(), amount, cam_id);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Nothing to show it in once the screen has been left, e.g. recreated, before
                // the answer came.
                if (getActivity() == null) {
                    return;
                }
                // handleError receives the status code before the body is checked, and no dialog
                // because this request shows none.
                ErrorHandler.getInstance().handleError(response.code(), getActivity(), null);

                if(response.isSuccessful() && Objects.nonNull(response.body())){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());

                        // On success the values sit in the nested "withdrawal" object and are
                        // formatted to two decimals, so a total_balance of 1234.5 shows as
                        // "$1234.50". Each optional field is cleared when the server leaves it
                        // out, so no value from an earlier amount remains.
                        if(jsonObject.getBoolean("success")){
                             jsonObject = jsonObject.getJSONObject("withdrawal");

                             Double total_balance = jsonObject.getDouble("total_balance");

                            tvTotalAmount.setText(String.format("$%.2f", total_balance));

                            if(jsonObject.has("fees")){
                                etWithdrawFees.setText(String.format("$%.2f", jsonObject.getDouble("fees")));

                            }else{
                                etWithdrawFees.setText("");
                            }
                            if(jsonObject.has("remaining_balance")){
                                etRemainingBalance.setText(String.format("$%.2f", jsonObject.getDouble("remaining_balance")));

                            }else{
                                etRemainingBalance.setText("");
                            }
                            if(jsonObject.has("receiveable_amount")){
                                // Read as a string and then parsed, so a value such as "97.5"
                                // shows as "$97.50".
                                etReceiveAbleAmount.setText(String.format("$%.2f", Double.parseDouble(jsonObject.getString("receiveable_amount"))));
                            }else{
                                etReceiveAbleAmount.setText("");
                            }

                        }else{
                            etWithdrawFees.setText("");
                            etReceiveAbleAmount.setText("");
                            etRemainingBalance.setText("");

                            // With a campaign id the server's own message is shown. Without one no
                            // campaign was loaded, so a fixed message is shown instead.
                            if(Objects.nonNull(cam_id)){
                                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(getActivity(),"You have not active campaign to withdraw!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not the expected JSON leaves the fields as they were.
                        e.printStackTrace();
                    }

                }else{
                    // Reached for a non-2xx code or an empty body.
                    Toast.makeText(getActivity(), R.string.no_data_found, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures and timeouts go to the shared handler; the computed fields keep
                // their last values.
                ErrorHandler.getInstance().handleTimeOutError(t, getActivity(), null);
            }
        });
    }

    private void createWithdrawl(Integer campId, Double amount, String email){
        // The dialog covers the submission and is dismissed in both response branches.
        ProgressDialog progressDialog = Util.showDialog(getActivity()) ;

        Storage storage = new Storage(getActivity());

        RetrofitInterface retrofitInterface = RetrofitClient.getRetrofit().create(RetrofitInterface.class) ;

        Call<String> call = retrofitInterface.createWithdrawl(storage.getAccessToken(), campId, amount, email);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (getActivity() == null) {
                    return;
                }
                ErrorHandler.getInstance().handleError(response.code(), getActivity(), progressDialog);

                if(response.isSuccessful() && Objects.nonNull(response.body())){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());

                        if(jsonObject.getBoolean("success")){
                            // On success the host activity, which must be a MainActivity for the
                            // cast below, swaps in the home screen after the server message is
                            // shown.
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                            ((MainActivity)Objects.requireNonNull(getActivity())).fragmentTransition(new HomeBaseFragment());
                        }else{
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Dismissed after the JSON handling, including when parsing threw.
                    Util.dissmisDialog(progressDialog);
                }else{
                    Util.dissmisDialog(progressDialog);
                    Toast.makeText(getActivity(), R.string.no_data_found, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The dialog is handed to the shared handler on a network failure.
                ErrorHandler.getInstance().handleTimeOutError(t, getActivity(), progressDialog);
            }
        });
    }
    private void getCampaignList() {
        ProgressDialog progressDialog = Util.showDialog(getActivity()) ;

        Storage storage = new Storage(getActivity());

        RetrofitInterface retrofitInterface = RetrofitClient.getRetrofit().create(RetrofitInterface.class) ;

        // The list is always requested for id 1, which gives the path "campaign-list/1".
        Integer country_id = 1 ;

        String URL = "campaign-list/"+ String.valueOf(country_id);

        Call<String> call = retrofitInterface.getCampaignList(URL, storage.getAccessToken());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (getActivity() == null) {
                    return;
                }
                ErrorHandler.getInstance().handleError(response.code(), getActivity(), progressDialog);

                if(response.isSuccessful() && Objects.nonNull(response.body())){

                    try {
                        JSONObject jsonObject = new JSONObject(response.body());

                        if(jsonObject.getBoolean("success")){

                            Gson gson  = new Gson();

                            // The body is parsed twice: org.json reads the success flag, then Gson
                            // maps the whole body onto CampaignList for the items.
                            campaignList = gson.fromJson(response.body(), CampaignList.class) ;

                            if(campaignList.getCampaignList().size() > 0){
                                // Titles are added in list order, which keeps spinner positions
                                // equal to list indexes. The adapter is rebuilt on each pass, so
                                // after the loop it holds every title.
                                for (CampaignList.CampaignListItem listItem: campaignList.getCampaignList()) {
                                    campaingName.add(listItem.getTitle());

                                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity()
                                            , R.layout.support_simple_spinner_dropdown_item, campaingName);
                                    campaign_spinner.setAdapter(dataAdapter);
                                }

                                // The first campaign matches spinner position 0. It is previewed
                                // and stored as camId so that the amount field and confirm button
                                // have a campaign.
                                withDrawRequest(null, campaignList.getCampaignList().get(0).getId());
                                camId = campaignList.getCampaignList().get(0).getId() ;

                            }else{
                                // The placeholder has no campaign behind it. campaignList is
                                // non-null but empty here, so the listener's size check skips
                                // position 0.
                                campaingName.add("You have not active campaign!");

                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity()
                                        , R.layout.support_simple_spinner_dropdown_item, campaingName);
                                campaign_spinner.setAdapter(dataAdapter);
                            }
                        }else{
                            // A false success flag shows the same placeholder. campaignList is not
                            // assigned on this path, so the listener's null check skips the
                            // selection.
                            campaingName.add("You have not active campaign!");

                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity()
                                    , R.layout.support_simple_spinner_dropdown_item, campaingName);
                            campaign_spinner.setAdapter(dataAdapter);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Dismissed after the JSON handling, whether the list parsed or not.
                    Util.dissmisDialog(progressDialog);
                }else{
                    Util.dissmisDialog(progressDialog);
                    Toast.makeText(getActivity(), R.string.no_data_found, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures and timeouts leave the spinner without an adapter.
                ErrorHandler.getInstance().handleTimeOutError(t, getActivity(), progressDialog);
            }
        });
    }

    private void initViews(){
        View rootView = getView() ;

        // Without a root view the fields are left unassigned.
        if(Objects.nonNull(rootView)){
            btn_confirm = rootView.findViewById(R.id.btn_confirm);

            campaign_spinner = rootView.findViewById(R.id.campaign_spinner);

            tvTotalAmount = rootView.findViewById(R.id.tv_total_balance);

            etPayoutAmount = rootView.findViewById(R.id.et_payout_amount);
            etPayoutEmail = rootView.findViewById(R.id.et_withdraw_mail);

            etWithdrawFees = rootView.findViewById(R.id.et_withdraw_fees);
            etRemainingBalance = rootView.findViewById(R.id.et_remaining_balance);
            etReceiveAbleAmount = rootView.findViewById(R.id.et_receive_amount);

        }
    }
}
