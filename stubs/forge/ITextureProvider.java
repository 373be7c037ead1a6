package forge;

/** Stand-in for Forge's ITextureProvider: an item that draws from its own texture file. */
public interface ITextureProvider {
    String getTextureFile();
}
