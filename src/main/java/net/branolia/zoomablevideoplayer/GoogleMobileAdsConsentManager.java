package net.branolia.zoomablevideoplayer;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Wraps the User Messaging Platform consent information. getConsentStatus answers the UMP status:
 * 0 unknown, 1 not required, 2 required, 3 obtained.
 */
public class GoogleMobileAdsConsentManager {

	public interface OnConsentGatheringCompleteListener {
		void consentGatheringComplete(FormError error);
	}

	private final Activity activity;
	private final ConsentInformation consentInformation;

	public GoogleMobileAdsConsentManager(Activity lactivity) {
		activity = lactivity;
		consentInformation = UserMessagingPlatform.getConsentInformation(lactivity);
	}

	public boolean canRequestAds() {
		return consentInformation.canRequestAds();
	}

	public int getConsentStatus() {
		return consentInformation.getConsentStatus();
	}

	/**
	 * Asks for a consent update, then loads and shows the consent form if one is required. The
	 * listener gets the error of either step, or null.
	 */
	public void gatherConsent(final OnConsentGatheringCompleteListener listener) {
		ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
		consentInformation.requestConsentInfoUpdate(activity, params,
				new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
					@Override
					public void onConsentInfoUpdateSuccess() {
						UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
								new ConsentForm.OnConsentFormDismissedListener() {
									@Override
									public void onConsentFormDismissed(FormError formError) {
										listener.consentGatheringComplete(formError);
									}
								});
					}
				},
				new ConsentInformation.OnConsentInfoUpdateFailureListener() {
					@Override
					public void onConsentInfoUpdateFailure(FormError formError) {
						listener.consentGatheringComplete(formError);
					}
				});
	}

	public void showPrivacyOptionsForm(Activity lactivity, ConsentForm.OnConsentFormDismissedListener listener) {
		UserMessagingPlatform.showPrivacyOptionsForm(lactivity, listener);
	}
}
