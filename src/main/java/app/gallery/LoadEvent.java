package app.gallery;

/**
 * Posted on ResourceHandler's event stream to ask the favourites grid to load its media again.
 */
public class LoadEvent {
}
