package app.access;

import app.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductCodeList extends ArrayList {
  /** Add a product code */
  public ProductCode addEntry(String code) {
    ProductCode productCode = new ProductCode();
    productCode.setCode(code);
    add(productCode);
    return productCode;
  }

  /** Find a code entry by code or name */
  public ProductCode findEntry(String codeOrName) {
    // Decodes first, so "A%20B" and "A B" find the same entry. Text that is not a valid escape,
    // such as "50%", is matched as it is.
    String url = decodeUrl(codeOrName);
    // The cache is keyed by the decoded string and stores only hits. A cached entry returns
    // without rescanning the list.
    ProductCode pc = cache.get(url);
    if (pc == null) {
      String key = StringUtils.normalize(url);
      for (Object obj : this) {
        pc = (ProductCode) obj;
        // Match on the code first, then on the display name
        String code = StringUtils.normalize(pc.getCode());
        // The first entry in list order wins. Code is tested before display name within each
        // entry.
        if (StringUtils.hasText(code) && code.equalsIgnoreCase(key)) {
          break;
        }
        String name = StringUtils.normalize(pc.getDisplayName());
        if (StringUtils.hasText(name)  && name.equalsIgnoreCase(key)) {
          break;
        }
        // Reset so that, if nothing matches, the loop ends with null.
        pc = null;
      }
      if (pc != null) {
        cache.put(url, pc);
      }
    }
    return pc;
  }

  /** Returns true if an entry matches the code or name */
  public boolean containsEntry(String codeOrName) {
    return findEntry(codeOrName) != null;
  }

  private String decodeUrl(String url) {
    if (StringUtils.hasText(url)) {
      try {
        url = URLDecoder.decode(url, "UTF-8");
      } catch (UnsupportedEncodingException | IllegalArgumentException ignore) {
      }
    } else {
      // Null or empty input becomes "", and normalize then runs on that.
      url = "";
    }
    return url;
  }

  private final Map<String, ProductCode> cache = new HashMap<>();
}
