/*
 * Fixed SKU lists for details queries: "inapp" maps to the luxe products, any other type to an
 * empty list.
 */
package app.billing;

import java.util.Arrays;
import java.util.List;

public final class SkuLists {
  public static final String[] luxeSkus;
  public static final String[] noSkus;

  /**
   * Arrays.asList gives a fixed-size view backed by the array; a null type throws
   * NullPointerException.
   */
  public static List<String> skusForType(String type) {
    boolean isInApp = type.equals("inapp");
    List<String> skus;
    if (isInApp) {
      skus = Arrays.asList(luxeSkus);
    } else {
      skus = Arrays.asList(noSkus);
    }

    return skus;
  }

  static {
    luxeSkus = new String[]{
      "luxe_1_5",
      "luxe_3",
      "luxe_5",
      "luxe_10",
      "luxe_10",
      "luxe_15",
      "luxe_30",
      "luxe_50",
      "luxe_100"
    };
    noSkus = new String[0];
  }
}
