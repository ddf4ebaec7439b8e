/*
 * Holds a named album with a cover Uri and a growing list of photos added one at a time.
 */
package app.album;

import android.net.Uri;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public final class Album {
    public String name;

    public Uri coverUri;

    public ArrayList<Photo> photos;

    public Album(
        String name,
        Uri coverUri
    ) {
        this.name = name;
        this.coverUri = coverUri;
        // Starts empty; addPhoto appends in call order without checking duplicates.
        photos = new ArrayList<>();
    }

    public final void addPhoto(Photo photo) {
        photos.add(photo);
    }
}
