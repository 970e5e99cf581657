/*
 * Coil image interceptor that turns off the memory cache for requests pointing at server storage
 * paths. intercept reads the request data as a String, a Uri or an HttpUrl and tests that text
 * against mediaUrlPattern. When it matches and the network cache policy is not already DISABLED,
 * it proceeds with a rebuilt request whose memory cache policy is DISABLED; every other request
 * proceeds unchanged.
 */
package app.media;

import android.net.Uri;

import kotlin.coroutines.Continuation;
import okhttp3.HttpUrl;
import coil.intercept.Interceptor;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import coil.request.CachePolicy;
import coil.request.ImageRequest;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

public final class MediaUrlResolver implements Interceptor {
    public static final Regex mediaUrlPattern;

    static {
        RegexOption[] options = RegexOption.values();
        mediaUrlPattern = new Regex("^https?://[^/]+/storage/(media|attachments)/");
    }

    // Server media and attachment URLs are loaded with caching turned off
    @Override
    public final Object intercept(Interceptor.Chain chain, Continuation continuation) {
        ImageRequest url;
        Object data = chain.getRequest().getData();
        String str = null;
        // The data may be a String, a Uri or an HttpUrl. Any other type leaves str2 null, and the
        // request passes on unchanged.
        String str2 = data instanceof String ? (String) data : null;
        if (str2 == null) {
            Uri uri = data instanceof Uri ? (Uri) data : null;
            String string = uri != null ? uri.toString() : null;
            if (string == null) {
                Object obj = chain.getRequest().getData();
                HttpUrl urlHolder = obj instanceof HttpUrl ? (HttpUrl) obj : null;
                if (urlHolder != null) {
                    str = urlHolder.toString();
                }
            } else {
                str = string;
            }
            str2 = str;
        }
        if (str2 != null) {
            Regex regex = mediaUrlPattern;
            regex.getClass();
            if (regex.containsMatchIn(str2) && chain.getRequest().getNetworkCachePolicy() != CachePolicy.DISABLED) {
                // newBuilder starts from the current request, so the rebuilt request differs from
                // it only in the memory cache policy.
                ImageRequest.Builder builder = chain.getRequest().newBuilder();
                builder.memoryCachePolicy(CachePolicy.DISABLED);
                url = builder.build();
                return chain.proceed(url, (ContinuationImpl) continuation);
            }
        }
        url = chain.getRequest();
        return chain.proceed(url, (ContinuationImpl) continuation);
    }
}
