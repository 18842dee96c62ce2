// Stand-in for the metadata holder of an ID3 tagging library (shortened name org.cmc.music.c.a),
// which no registry serves under this name: title, artist, album and genre, written as ID3 by
// org.cmc.music.d.d over com.mpatric:mp3agic.
package org.cmc.music.c;

public class a {
    public String title, artist, album, genre;

    public void a(String title) { this.title = title; }

    public void c(String artist) { this.artist = artist; }

    public void f(String album) { this.album = album; }

    public void b(String genre) { this.genre = genre; }
}
