// Stand-in for the reader/writer of an ID3 tagging library (shortened name org.cmc.music.d.d),
// handing on to com.mpatric:mp3agic: a(File) reads an MP3, a(File, set, metadata) writes the
// metadata into it as an ID3v2.4 tag.
package org.cmc.music.d;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class d {
    public org.cmc.music.c.d a(File f) throws Exception {
        return new org.cmc.music.c.d(new Mp3File(f));
    }

    public void a(File f, org.cmc.music.c.d set, org.cmc.music.c.a md) throws Exception {
        ID3v24Tag tag = new ID3v24Tag();
        tag.setTitle(md.title);
        tag.setArtist(md.artist);
        tag.setAlbum(md.album);
        try { tag.setGenreDescription(md.genre); } catch (IllegalArgumentException e) { }
        set.file.setId3v2Tag(tag);
        File tmp = new File(f.getPath() + ".tag");
        set.file.save(tmp.getPath());
        Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
