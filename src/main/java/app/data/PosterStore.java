package app.data;

import android.content.Context;

import java.util.ArrayList;

import g.a.a.r;
import g.a.a.s;
import g.a.a.v;

/**
 * Reads the designs that the editor saved (v, the editor's own store), text rows first.
 */
public class PosterStore {

    public static ArrayList<Poster> getPosters(Context context) {
        ArrayList<Poster> posters = new ArrayList<>();
        for (s row : v.b(context)) {
            posters.add(new Poster(row));
        }
        return posters;
    }

    public static ArrayList<LegacyPoster> getLegacyPosters(Context context) {
        ArrayList<LegacyPoster> posters = new ArrayList<>();
        for (r row : v.a(context)) {
            posters.add(new LegacyPoster(row));
        }
        return posters;
    }
}
