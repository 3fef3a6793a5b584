/*
 * Groups a primary and a secondary Artwork with an amount and a label. The constructor calls
 * reset, which clears both artworks in place and sets amount 0.0 and an empty label. The artwork
 * fields are final, so the getters return the same objects across resets.
 */
package app.access;

public class Summary {

  public Summary() {
    reset();
  }

  public void reset() {
    primary.clear();
    secondary.clear();
    amount = 0.0;
    label = "";
  }

  public Artwork getSecondary() {
    return secondary;
  }

  public Artwork getPrimary() {
    return primary;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setAmount(double amount) {
    this.amount = amount;
  }

  private final Artwork primary = new Artwork();
  private final Artwork secondary = new Artwork();
  private double amount;
  private String label;
}
