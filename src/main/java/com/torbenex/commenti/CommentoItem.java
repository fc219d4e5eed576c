/*
 * Holds one comment's data, set only by the constructor and read through getters; there are no
 * setters, so a changed comment needs a new instance.
 */
package com.torbenex.commenti;

import android.graphics.Bitmap;

//Un commento della partita: avatar, nome, testo e ora
public class CommentoItem {

    private Bitmap avatar;
    private String username, commento, ora;

    public CommentoItem(Bitmap avatar, String username, String commento, String ora) {
        this.avatar = avatar;
        this.username = username;
        this.commento = commento;
        this.ora = ora;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getCommento() {
        return commento;
    }
}
