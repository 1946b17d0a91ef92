/*
 * Injects the serverUrl field of a WebViewFragment from a String provider marked with the
 * ServerUrl qualifier. injectMembers delegates to the static injectServerUrl, which stores the
 * provider itself rather than a resolved string, so the URL is not read at injection time.
 */
package uk.co.valroro.feature.webview;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import uk.co.valroro.lib.network.ServerUrl;

@QualifierMetadata
@DaggerGenerated
public final class WebViewFragment_MembersInjector implements MembersInjector<WebViewFragment> {
  private final Provider<String> serverUrlProvider;

  public WebViewFragment_MembersInjector(Provider<String> serverUrlProvider) {
    this.serverUrlProvider = serverUrlProvider;
  }

  public static MembersInjector<WebViewFragment> create(Provider<String> serverUrlProvider) {
    return new WebViewFragment_MembersInjector(serverUrlProvider);
  }

  @Override
  public void injectMembers(WebViewFragment instance) {
    injectServerUrl(instance, serverUrlProvider);
  }

  @InjectedFieldSignature("uk.co.valroro.feature.webview.WebViewFragment.serverUrl")
  @ServerUrl
  public static void injectServerUrl(WebViewFragment instance, Provider<String> serverUrl) {
    // Because the Provider is assigned, the field's declared type must accept a Provider<String>.
    instance.serverUrl = serverUrl;
  }
}
