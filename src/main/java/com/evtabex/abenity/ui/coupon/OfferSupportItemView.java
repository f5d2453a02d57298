/*
 * The constructor builds the layout, binds the three inputs and wires the send button to
 * sendMessage. sendMessage reads the bound offer and submits the form text through the API client.
 * Router shows a dialog on success and on failure.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.Offer;
import com.evtabex.abenity.models.SupportResult;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.BaseApiClient;
import com.evtabex.abenity.network.EmptyApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;
import com.evtabex.abenity.ui.item.OfferViewModel;
import com.evtabex.abenity.ui.item.ViewType;

/**
 * Support panel of an opened offer: the member's name, email and a message about the offer, sent
 * to the program's support.
 */
public class OfferSupportItemView extends BaseItemView<OfferViewModel> {
    protected EditText nameInput;
    protected EditText emailInput;
    protected EditText messageInput;

    protected BaseApiClient supportService;

    public OfferSupportItemView(Context context) {
        super(context, ViewType.OFFER_SUPPORT);
        supportService = ApiClient.getInstance(context);
        // With this view as root, the layout's views are added under this item, so the
        // findViewById calls below find them.
        inflate(context, R.layout.item_offer_support, this);
        nameInput = findViewById(R.id.etSupportName);
        emailInput = findViewById(R.id.etSupportEmail);
        messageInput = findViewById(R.id.etSupportMessage);
        findViewById(R.id.btnSupportSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    public static BaseItemView create(Context context) {
        return new OfferSupportItemView(context);
    }

    /**
     * The message goes out with the bound offer's id; the form is cleared once it is sent.
     */
    protected void sendMessage() {
        // The bound model's value is a pair whose second element is the offer; a model must be
        // bound before the button is pressed.
        Offer offer = getViewBindedModel().getValue().second;
        // The texts are sent as typed; nothing here trims them or checks for empty fields.
        supportService.submitSupportRequest(nameInput.getText().toString(), emailInput.getText().toString(),
                messageInput.getText().toString(), String.valueOf(offer.getOfferId()), new EmptyApiCallback<SupportResult>() {
                    @Override
                    public void onSuccess(SupportResult result) {
                        // Only the message is cleared; the name and email stay filled in.
                        messageInput.setText("");
                        Router.getInstance().showMessageDialog("Support", "Your message has been sent.", "OK");
                    }

                    @Override
                    public void onError(ApiErrorException exception) {
                        // On failure every field keeps its text, so the member can send again.
                        Router.getInstance().showMessageDialog("Support", "Your message could not be sent.", "OK");
                    }
                });
    }
}
