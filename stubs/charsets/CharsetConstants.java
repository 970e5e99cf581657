// Adapter: the charset constants of com.google.zxing.common.StringUtils under the names the
// decompiled QR segment parser reads; the two StringUtils keeps private are worked out the same way.
package charsets;

import com.google.zxing.common.StringUtils;
import java.nio.charset.Charset;

public final class CharsetConstants {
  private CharsetConstants() {}

  public static final Charset kanjiCharset = StringUtils.SHIFT_JIS_CHARSET;
  public static final Charset hanziCharset = StringUtils.GB2312_CHARSET;
  public static final Charset fallbackCharset = Charset.defaultCharset();
  /** The platform's own encoding is Japanese: Shift_JIS is assumed sooner. */
  public static final boolean forceCheck = fallbackCharset.equals(kanjiCharset)
      || "EUC-JP".equalsIgnoreCase(fallbackCharset.name());
}
