/*
 * An image that a report can embed: its type (for example "png") and its base64 data, or null.
 */
package TorvaRa;

public interface IRptImage {
    String getImageType();

    String getImageString();
}
