/*
 * Holds a fixed table of three integer resource identifiers as a public static array.
 */
package app.resources;

public final class ResourceIds {

  public static final int[] ids = {
      2130903042,
      2130903803,
      2130903809
  };

}
