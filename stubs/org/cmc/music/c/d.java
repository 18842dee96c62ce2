// Stand-in for the tag set of an ID3 tagging library (shortened name org.cmc.music.c.d): the MP3
// file read by com.mpatric:mp3agic, whose tag a() hands out as metadata.
package org.cmc.music.c;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.Mp3File;

public class d {
    public final Mp3File file;

    public d(Mp3File file) { this.file = file; }

    public a a() {
        a m = new a();
        ID3v1 t = file.hasId3v2Tag() ? file.getId3v2Tag() : file.getId3v1Tag();
        if (t != null) {
            m.title = t.getTitle();
            m.artist = t.getArtist();
            m.album = t.getAlbum();
            m.genre = t.getGenreDescription();
        }
        return m;
    }
}
