// Stand-in for the AppLovin SDK (not served here): AppLovinSdkConfiguration, handed to the
// initialisation listener. It carries nothing.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
	AppLovinSdkConfiguration() {
	}
}
