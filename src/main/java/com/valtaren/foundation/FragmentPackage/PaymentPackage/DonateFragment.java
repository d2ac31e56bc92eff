/*
 * Lets the user pick or type a donation amount and pay it by card for the campaign whose id the
 * hosting activity's intent carries. Six amount cards act as one single-choice group: tapping one
 * highlights it, greys the other five and writes its dollar amount into the custom amount field.
 * The send button opens a card dialog prefilled with that amount. Its pay button validates the
 * card fields, strips the "$" and passes everything to donate, which posts the payment with the
 * stored access token. A successful payment, like cancelling the dialog, starts MainActivity in a
 * new task and finishes the current activity.
 */
package com.valtaren.foundation.FragmentPackage.PaymentPackage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.valtaren.foundation.ActivityPackage.MainActivity;
import com.valtaren.foundation.HelperPackage.Util;
import com.valtaren.foundation.LocalStorage.Storage;
import com.valtaren.foundation.NetworkingPackage.ErrorHandler;
import com.valtaren.foundation.NetworkingPackage.RetrofitClient;
import com.valtaren.foundation.NetworkingPackage.RetrofitInterface;
import com.valtaren.foundation.R;
import com.valtaren.foundation.UtilPackge.Validator;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DonateFragment extends Fragment {

    /**
     * Holds the amount as free text, either "$" plus a card's value or whatever the user typed.
     */
    EditText etCustomAmount;
    /**
     * Six selectable amount cards, each paired with the TextView of the same amount in the next
     * field.
     */
    CardView btnFifty, btnHundred, btnTwoHundred, btnFiveHundred, btnThousand, btnTwoThousand;
    Button btn_send;
    TextView tvFifty, tvHundred, tvTwoHundred, tvFiveHundred, tvThousand, tvTwoThousand;
    /**
     * The dialog opened by the latest tap on send, which donate dismisses on success. Each new tap
     * replaces this reference.
     */
    Dialog paymentDialog;

    public DonateFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_donate, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Every view field is filled by initViews, so it must run before any listener below is
        // attached.
        initViews();

        // Each card listener repeats one pattern. Its own card gets a colorPrimary background with
        // white text, the other five get a white background with grey text, and the field gets
        // that card's amount. Tapping $500 after $50, for example, turns the $50 card back to
        // white and grey.
        btnFiveHundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnFiveHundred.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvFiveHundred.setTextColor(getResources().getColor(R.color.color_white));
                btnFifty.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvFifty.setTextColor(getResources().getColor(R.color.color_grey));
                btnTwoHundred.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvTwoHundred.setTextColor(getResources().getColor(R.color.color_grey));
                btnHundred.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvHundred.setTextColor(getResources().getColor(R.color.color_grey));
                btnThousand.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvThousand.setTextColor(getResources().getColor(R.color.color_grey));
                btnTwoThousand.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvTwoThousand.setTextColor(getResources().getColor(R.color.color_grey));

                // Overwrites anything typed so far, and "$500" is later sent as 500.0.
                etCustomAmount.setText("$500");
            }
        });

        // Same pattern for the $100 card, which also sets every other card back to unselected.
        btnHundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnHundred.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvHundred.setTextColor(getResources().getColor(R.color.color_white));
                btnFifty.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvFifty.setTextColor(getResources().getColor(R.color.color_grey));
                btnTwoHundred.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvTwoHundred.setTextColor(getResources().getColor(R.color.color_grey));
                btnFiveHundred.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvFiveHundred.setTextColor(getResources().getColor(R.color.color_grey));
                btnThousand.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvThousand.setTextColor(getResources().getColor(R.color.color_grey));
                btnTwoThousand.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvTwoThousand.setTextColor(getResources().getColor(R.color.color_grey));

                etCustomAmount.setText("$100");
            }
        });

        // The $50 card resets the five others explicitly, as every card listener must, because no
        // shared reset step exists.
        btnFifty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnFifty.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvFifty.setTextColor(getResources().getColor(R.color.color_white));
                btnHundred.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvHundred.setTextColor(getResources().getColor(R.color.color_grey));
                btnTwoHundred.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvTwoHundred.setTextColor(getResources().getColor(R.color.color_grey));
                btnFiveHundred.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvFiveHundred.setTextColor(getResources().getColor(R.color.color_grey));
                btnThousand.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvThousand.setTextColor(getResources().getColor(R.color.color_grey));
                btnTwoThousand.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvTwoThousand.setTextColor(getResources().getColor(R.color.color_grey));

                etCustomAmount.setText("$50");
            }
        });

        // Same pattern for the $200 card.
        btnTwoHundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnTwoHundred.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvTwoHundred.setTextColor(getResources().getColor(R.color.color_white));
                btnHundred.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvHundred.setTextColor(getResources().getColor(R.color.color_grey));
                btnFifty.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvFifty.setTextColor(getResources().getColor(R.color.color_grey));
                btnFiveHundred.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvFiveHundred.setTextColor(getResources().getColor(R.color.color_grey));
                btnThousand.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvThousand.setTextColor(getResources().getColor(R.color.color_grey));
                btnTwoThousand.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvTwoThousand.setTextColor(getResources().getColor(R.color.color_grey));

                etCustomAmount.setText("$200");
            }
        });

        // Same pattern for the $2000 card.
        btnTwoThousand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnTwoThousand.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvTwoThousand.setTextColor(getResources().getColor(R.color.color_white));
                btnHundred.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvHundred.setTextColor(getResources().getColor(R.color.color_grey));
                btnFifty.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvFifty.setTextColor(getResources().getColor(R.color.color_grey));
                btnFiveHundred.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvFiveHundred.setTextColor(getResources().getColor(R.color.color_grey));
                btnThousand.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvThousand.setTextColor(getResources().getColor(R.color.color_grey));
                btnTwoHundred.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvTwoHundred.setTextColor(getResources().getColor(R.color.color_grey));

                // Written without a thousands separator, because Double.parseDouble would reject
                // "2,000" when paying.
                etCustomAmount.setText("$2000");
            }
        });

        // Same pattern for the $1000 card.
        btnThousand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnThousand.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvThousand.setTextColor(getResources().getColor(R.color.color_white));
                btnFifty.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvFifty.setTextColor(getResources().getColor(R.color.color_grey));
                btnTwoHundred.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvTwoHundred.setTextColor(getResources().getColor(R.color.color_grey));
                btnFiveHundred.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvFiveHundred.setTextColor(getResources().getColor(R.color.color_grey));
                btnHundred.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvHundred.setTextColor(getResources().getColor(R.color.color_grey));
                btnTwoThousand.setCardBackgroundColor(getResources().getColor(R.color.color_white));
                tvTwoThousand.setTextColor(getResources().getColor(R.color.color_grey));

                etCustomAmount.setText("$1000");
            }
        });

        // Each tap builds a fresh dialog, so the card fields start empty every time while the
        // current amount is copied in again.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireNonNull throws at once if the fragment is no longer attached to an
                // activity.
                final Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()));
                paymentDialog = dialog;
                dialog.setContentView(R.layout.fragment_payment);
                // The transparent window background lets the layout's own background show instead
                // of the default dialog frame.
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                EditText etAmount = dialog.findViewById(R.id.et_amount);
                // This is a one-time copy. Editing the amount inside the dialog does not change
                // etCustomAmount, and the dialog's own field is the one that gets sent.
                etAmount.setText(etCustomAmount.getText().toString());
                final EditText cardNumber = dialog.findViewById(R.id.et_card_number);
                // Each card field gets a readable tag before all four are passed together to
                // Validator.validateInputField.
                cardNumber.setTag("Card Number");
                final EditText expiresMonth = dialog.findViewById(R.id.et_expires_month);
                expiresMonth.setTag("Expiry Month");
                final EditText expiresYear = dialog.findViewById(R.id.et_expires_year);
                expiresYear.setTag("Expiry Year");
                final EditText cvvNumber = dialog.findViewById(R.id.et_cvv_number);
                cvvNumber.setTag("CVV");
                Button btnPay = dialog.findViewById(R.id.btn_pay);
                btnPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // donate is reached only when the validator returns true for the four card
                        // fields. The amount is not among them and is checked only by the parse
                        // below.
                        if (Validator.validateInputField(new EditText[]{cardNumber, expiresMonth, expiresYear, cvvNumber}, getActivity())) {
                            // The amount is free text: none picked or typed, or not a number, sends nothing.
                            try {
                                // For example, "$500" becomes "500" after the replace and 500.0
                                // after parsing, while a typed "75" gives 75.0. The campaign id is
                                // the serializable extra "CAMID" of the hosting activity's intent,
                                // cast to Integer.
                                donate((Integer) getActivity().getIntent().getSerializableExtra("CAMID"), cardNumber.getText().toString(), expiresMonth.getText().toString(),
                                        expiresYear.getText().toString(), cvvNumber.getText().toString(), Double.parseDouble(etAmount.getText().toString().replace("$", "")));
                            } catch (NumberFormatException e) {
                                // The error appears on the dialog's amount field, not on
                                // etCustomAmount, and the dialog stays open for another try.
                                etAmount.setError("Enter amount please!");
                            }
                        }
                    }
                });
                // Cancelling the dialog, for example with back, leaves the donation screen
                // entirely instead of returning to the amount cards.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // MainActivity is started before the current activity finishes, so the
                        // user lands there rather than on whatever lay below.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Objects.requireNonNull(getActivity()).finish();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Sends one payment request asynchronously, passing the arguments to donateWithStripe in the
     * order given after the access token. The result is reported through toasts and, on success,
     * by leaving for MainActivity.
     */
    private void donate(Integer campaignId, String cardNumber, String monthly, String year, String cvv, Double donationAmount) {
        Storage mStorage = new Storage(getActivity());
        // This progress dialog is separate from paymentDialog, which stays open beneath it while
        // the request runs.
        final ProgressDialog progressDialog = Util.showDialog(getActivity());
        Call<String> call = RetrofitClient.getRetrofit().create(RetrofitInterface.class).donateWithStripe(mStorage.getAccessToken(), campaignId, cardNumber, monthly, year, cvv, donationAmount);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Nothing to show it in once the screen has been left, e.g. recreated, before
                // the answer came.
                if (getActivity() == null) {
                    return;
                }
                // Every status code reaches ErrorHandler, together with the progress dialog,
                // before any branching.
                ErrorHandler.getInstance().handleError(response.code(), getActivity(), progressDialog);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // When "success" is false in a 2xx body, the server's message is shown and
                        // the payment dialog stays open so the card details can be corrected.
                        if (jsonObject.getBoolean("success")) {
                            Toast.makeText(getActivity(), "Donate successful!", Toast.LENGTH_SHORT).show();
                            // The payment dialog belongs to the activity's window, so it is
                            // dismissed before that activity is finished.
                            paymentDialog.dismiss();
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Objects.requireNonNull(getActivity()).finish();
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Reached when the body is not a JSON object or lacks a boolean "success"
                        // or a "message".
                        e.printStackTrace();
                        Toast.makeText(getActivity(), R.string.some_wrong, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Non-2xx answers show no_data_found here, while parse errors above show
                    // some_wrong.
                    Toast.makeText(getActivity(), R.string.no_data_found, Toast.LENGTH_SHORT).show();
                }
                // Dismissed on each branch. After a success this runs once finish() has been
                // requested, which only schedules the activity's end.
                Util.dissmisDialog(progressDialog);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // With no response, the progress dialog goes to handleTimeOutError. paymentDialog
                // is not touched, so the card details stay in place.
                ErrorHandler.getInstance().handleTimeOutError(t, getActivity(), progressDialog);
            }
        });
    }

    /**
     * Looks up all fourteen views. getView is already set by the time onActivityCreated calls
     * this.
     */
    private void initViews() {
        View view = getView();
        if (view != null) {
            etCustomAmount = view.findViewById(R.id.et_custom_amount);
            btnFifty = view.findViewById(R.id.btn_fifty);
            btnHundred = view.findViewById(R.id.btn_hundread);
            btnTwoHundred = view.findViewById(R.id.btn_two_hunded);
            btnFiveHundred = view.findViewById(R.id.btn_five_hunded);
            btnThousand = view.findViewById(R.id.btn_one_thousand);
            btnTwoThousand = view.findViewById(R.id.btn_two_thousand);
            btn_send = view.findViewById(R.id.btn_send);
            tvFifty = view.findViewById(R.id.tv_fifty);
            tvHundred = view.findViewById(R.id.tv_hundred);
            tvTwoHundred = view.findViewById(R.id.tv_two_hundred);
            tvFiveHundred = view.findViewById(R.id.tv_five_hundred);
            tvThousand = view.findViewById(R.id.tv_thousand);
            tvTwoThousand = view.findViewById(R.id.tv_two_thousand);
        }
    }
}
