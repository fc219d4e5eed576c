/*
 * Maps a team-name string to a pair of colour ints read from the app's colour resources, through
 * the Activity given at construction. getColor switches on the exact name and resolves the chosen
 * colour resource once per slot through activity.getResources(). It then returns a fresh
 * two-element int array, and names with no case fall to the default resource. The instance keeps
 * the Activity for every lookup and also stores the latest returned array in a field, so it must
 * hold a non-null Activity before getColor is called.
 */
package com.torbenex.classistatiche;

import android.app.Activity;

import com.torbenex.pronosticionline1x2.R;

/**
 * Instances keep no table of resolved colours. Each getColor call re-runs the switch and re-reads
 * resources, so two calls with the same name return two distinct arrays that hold the values the
 * resources give at that moment.
 */
public class ColoreSquadra {

    /**
     * Every colour lookup goes through this reference. It starts as null and only the constructor
     * sets it. If null is passed in, construction still succeeds, but the first getColor call
     * throws a NullPointerException at activity.getResources().
     */
    private Activity activity = null;
    /**
     * Holds the array most recently returned by getColor, and stays null until the first call.
     * Each return statement assigns and returns in one expression, so the caller receives the very
     * object this field references. Writing into the returned array therefore also changes what
     * the field holds, until the next call replaces it.
     */
    private int[] colors = null;

    /**
     * Takes the Activity whose resources serve every lookup. No check is made here, so a bad
     * argument only surfaces later, on the first getColor call.
     */
    public ColoreSquadra(Activity activity) {
        // The reference is kept for the whole life of this instance, and getColor reads through it
        // on each call.
        this.activity = activity;
    }

    /**
     * Returns a two-element array for the given name, where index 0 and index 1 each hold a colour
     * int obtained by Resources.getColor on a resource ID. In most branches both indices use the
     * same ID, so they are equal and a caller may read either one. The result is never null,
     * because every branch, default included, builds a new array. Example: "Italia" reaches its
     * case with c_medium_persianblue and gives {v, v}, where v is that resource's colour value.
     */
    public int[] getColor(String team) {
        // A String switch finds the branch by hashCode and then confirms it with equals, so
        // matching is exact and case-sensitive. "italia", or "Italia" with a trailing space,
        // misses every label and lands in default. A null team throws a NullPointerException here,
        // before any label is compared. Java rejects duplicate case labels at compile time, so a
        // new name must not repeat an existing label. Because labels are unique, the order of the
        // cases never changes which branch runs.
        switch (team) {
            // Each branch follows one pattern: two getResources().getColor calls, a new int[2]
            // built from them, assignment to the colors field, then return. To change a name's
            // colour, edit both calls in its branch, or the two indices will stop matching.
            case "Bologna":
                // Example: this first label yields new int[]{c, c}, where c is the value of
                // R.color.Red. The same resource is fetched twice, once for each index, rather
                // than read once and copied.
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Pescara":
                return colors = new int[]{activity.getResources().getColor(R.color.DodgerBlue), activity.getResources().getColor(R.color.DodgerBlue)};
            case "Modena":
                // Resource lookups happen only after a label matches, so an unmatched name never
                // touches these IDs, and a matched name touches only the two calls in its own
                // branch.
                return colors = new int[]{activity.getResources().getColor(R.color.Yellow), activity.getResources().getColor(R.color.Yellow)};
            case "Virtus Entella":
                return colors = new int[]{activity.getResources().getColor(R.color.SkyBlue), activity.getResources().getColor(R.color.SkyBlue)};
            case "Avellino":
                // Resource names come in two styles, capitalised ones such as Red and prefixed
                // ones such as c_forestgreenweb. Both are fields of the generated R.color class,
                // so a misspelt name fails to compile instead of failing at run time.
                return colors = new int[]{activity.getResources().getColor(R.color.c_forestgreenweb), activity.getResources().getColor(R.color.c_forestgreenweb)};
            case "Vicenza":
                return colors = new int[]{activity.getResources().getColor(R.color.c_cg_red), activity.getResources().getColor(R.color.c_cg_red)};
            // This label reuses Red, as the first case does. The two stay separate branches, so
            // changing the colour for one label leaves the other unchanged.
            case "Perugia":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Spezia":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Livorno":
                // Nothing ties a label to a unique resource. DarkRed, like many other IDs here,
                // appears under several labels, so the returned pair alone cannot tell a caller
                // which name was matched.
                return colors = new int[]{activity.getResources().getColor(R.color.DarkRed), activity.getResources().getColor(R.color.DarkRed)};
            case "Crotone":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkBlue), activity.getResources().getColor(R.color.DarkBlue)};
            case "Pro Vercelli":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Trapani":
                return colors = new int[]{activity.getResources().getColor(R.color.Bordeaux), activity.getResources().getColor(R.color.Bordeaux)};
            case "Varese":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            // c_redorange appears only in this branch. Removing or renaming that resource breaks
            // compilation here alone, while a widely shared ID such as Red would break many
            // branches at once.
            case "Bari":
                return colors = new int[]{activity.getResources().getColor(R.color.c_redorange), activity.getResources().getColor(R.color.c_redorange)};
            case "Brescia":
                return colors = new int[]{activity.getResources().getColor(R.color.DodgerBlue), activity.getResources().getColor(R.color.DodgerBlue)};
            case "Carpi":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Cittadella":
                return colors = new int[]{activity.getResources().getColor(R.color.Bordeaux), activity.getResources().getColor(R.color.Bordeaux)};
            case "Latina":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Ternana":
                // The new array is built fresh on every call, so repeated lookups for the same
                // label allocate again and call getColor twice each time.
                return colors = new int[]{activity.getResources().getColor(R.color.c_illuminating_emerald), activity.getResources().getColor(R.color.c_illuminating_emerald)};
            case "Catania":
                return colors = new int[]{activity.getResources().getColor(R.color.SkyBlue), activity.getResources().getColor(R.color.SkyBlue)};
            case "Virtus Lanciano":
                // Black is one of the capitalised resource names. If the program also defined a
                // lowercase variant, it would be a different ID, because resource names are
                // case-sensitive.
                return colors = new int[]{activity.getResources().getColor(R.color.Black), activity.getResources().getColor(R.color.Black)};
            case "Atalanta":
                return colors = new int[]{activity.getResources().getColor(R.color.DodgerBlue), activity.getResources().getColor(R.color.DodgerBlue)};
            case "Cagliari":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Cesena":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Chievo":
                return colors = new int[]{activity.getResources().getColor(R.color.Yellow), activity.getResources().getColor(R.color.Yellow)};
            case "Empoli":
                return colors = new int[]{activity.getResources().getColor(R.color.DodgerBlue), activity.getResources().getColor(R.color.DodgerBlue)};
            case "Fiorentina":
                // BlueViolet serves this label and also a label further down. Each sits in its own
                // case, so they can be recoloured independently.
                return colors = new int[]{activity.getResources().getColor(R.color.BlueViolet), activity.getResources().getColor(R.color.BlueViolet)};
            case "Genoa":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Inter":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkBlue), activity.getResources().getColor(R.color.DarkBlue)};
            case "Juventus":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Lazio":
                return colors = new int[]{activity.getResources().getColor(R.color.SkyBlue), activity.getResources().getColor(R.color.SkyBlue)};
            case "Milan":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkRed), activity.getResources().getColor(R.color.DarkRed)};
            case "Napoli":
                return colors = new int[]{activity.getResources().getColor(R.color.SkyBlue), activity.getResources().getColor(R.color.SkyBlue)};
            case "Palermo":
                // HotPink is used by this label alone in the switch, so no other name's result
                // depends on this resource.
                return colors = new int[]{activity.getResources().getColor(R.color.HotPink), activity.getResources().getColor(R.color.HotPink)};
            case "Parma":
                return colors = new int[]{activity.getResources().getColor(R.color.Yellow), activity.getResources().getColor(R.color.Yellow)};
            case "Roma":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Sampdoria":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Sassuolo":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkGreen), activity.getResources().getColor(R.color.DarkGreen)};
            case "Torino":
                return colors = new int[]{activity.getResources().getColor(R.color.Bordeaux), activity.getResources().getColor(R.color.Bordeaux)};
            case "Udinese":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            // This label and the next are separate cases that both choose Yellow. Either spelling
            // gets identical values, but because they are two branches, a colour change must be
            // made in both to keep them equal.
            case "Verona":
                return colors = new int[]{activity.getResources().getColor(R.color.Yellow), activity.getResources().getColor(R.color.Yellow)};
            case "Hellas Verona":
                return colors = new int[]{activity.getResources().getColor(R.color.Yellow), activity.getResources().getColor(R.color.Yellow)};
            case "Frosinone":
                return colors = new int[]{activity.getResources().getColor(R.color.Yellow), activity.getResources().getColor(R.color.Yellow)};
            // The labels continue in the same form from here on. The switch groups nothing by
            // league or country, only by exact string, so where a label sits in this list has no
            // effect on the result.
            case "New York City Fc":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkBlue), activity.getResources().getColor(R.color.DarkBlue)};
            case "Vancouver":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkBlue), activity.getResources().getColor(R.color.DarkBlue)};
            case "Toronto Fc":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkRed), activity.getResources().getColor(R.color.DarkRed)};
            case "Montreal Impact":
                // SteelBlue appears here and again further down. Reordering or moving either case
                // has no effect, since only the label text decides which branch runs.
                return colors = new int[]{activity.getResources().getColor(R.color.SteelBlue), activity.getResources().getColor(R.color.SteelBlue)};
            case "Orlando City":
                return colors = new int[]{activity.getResources().getColor(R.color.BlueViolet), activity.getResources().getColor(R.color.BlueViolet)};
            case "L.A. Galaxy":
                // c_midnight_blue is read only in this branch. Another label needs its own case,
                // or a stacked label on this one, to share it.
                return colors = new int[]{activity.getResources().getColor(R.color.c_midnight_blue), activity.getResources().getColor(R.color.c_midnight_blue)};
            case "Philadelphia Union":
                return colors = new int[]{activity.getResources().getColor(R.color.c_gold_fusion), activity.getResources().getColor(R.color.c_gold_fusion)};
            case "Portland":
                return colors = new int[]{activity.getResources().getColor(R.color.c_dark_green), activity.getResources().getColor(R.color.c_dark_green)};
            case "Houston Dynamo":
                return colors = new int[]{activity.getResources().getColor(R.color.c_cadmium_orange), activity.getResources().getColor(R.color.c_cadmium_orange)};
            case "Seattle Sounders":
                return colors = new int[]{activity.getResources().getColor(R.color.c_bud_green), activity.getResources().getColor(R.color.c_bud_green)};
            case "San Jose":
                return colors = new int[]{activity.getResources().getColor(R.color.c_medium_persianblue), activity.getResources().getColor(R.color.c_medium_persianblue)};
            case "D.C. United":
                // Black is chosen here and by a few later labels. Their results are equal ints,
                // but each call still creates its own array object.
                return colors = new int[]{activity.getResources().getColor(R.color.Black), activity.getResources().getColor(R.color.Black)};
            case "Columbus":
                return colors = new int[]{activity.getResources().getColor(R.color.c_yellow_munsell), activity.getResources().getColor(R.color.c_yellow_munsell)};
            case "New England":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Chicago":
                return colors = new int[]{activity.getResources().getColor(R.color.c_carmine_red), activity.getResources().getColor(R.color.c_carmine_red)};
            case "Fc Dallas":
                return colors = new int[]{activity.getResources().getColor(R.color.c_cg_red), activity.getResources().getColor(R.color.c_cg_red)};
            case "Salt Lake":
                return colors = new int[]{activity.getResources().getColor(R.color.c_dark_powderblue), activity.getResources().getColor(R.color.c_dark_powderblue)};
            case "Kansas City":
                return colors = new int[]{activity.getResources().getColor(R.color.SteelBlue), activity.getResources().getColor(R.color.SteelBlue)};
            // A longer label earlier in the switch starts with this one. Exact matching never
            // accepts a name by its beginning, so each spelling needs its own case, and here the
            // two spellings even pick different resources.
            case "New York":
                return colors = new int[]{activity.getResources().getColor(R.color.c_medium_persianblue), activity.getResources().getColor(R.color.c_medium_persianblue)};
            // c_yellow_munsell is shared by this and several later labels. Because each case calls
            // getColor itself, the shared resource is resolved once per call to getColor.
            case "Colombia":
                return colors = new int[]{activity.getResources().getColor(R.color.c_yellow_munsell), activity.getResources().getColor(R.color.c_yellow_munsell)};
            // This branch reads R.color.white, which is a resource ID distinct from the
            // R.color.White used elsewhere. Android resource names are case-sensitive, so the two
            // may hold different values, and this label's result follows whatever white defines.
            case "Peru":
                return colors = new int[]{activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.white)};
            case "Brasile":
                return colors = new int[]{activity.getResources().getColor(R.color.Yellow), activity.getResources().getColor(R.color.Yellow)};
            case "Venezuela":
                return colors = new int[]{activity.getResources().getColor(R.color.Bordeaux), activity.getResources().getColor(R.color.Bordeaux)};
            case "Bolivia":
                // c_dark_springgreen also serves two later labels. All three results change
                // together only when the resource's value is edited, not when one case is edited.
                return colors = new int[]{activity.getResources().getColor(R.color.c_dark_springgreen), activity.getResources().getColor(R.color.c_dark_springgreen)};
            case "Uruguay":
                return colors = new int[]{activity.getResources().getColor(R.color.SkyBlue), activity.getResources().getColor(R.color.SkyBlue)};
            case "Paraguay":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Argentina":
                return colors = new int[]{activity.getResources().getColor(R.color.SkyBlue), activity.getResources().getColor(R.color.SkyBlue)};
            case "Messico":
                return colors = new int[]{activity.getResources().getColor(R.color.c_dark_springgreen), activity.getResources().getColor(R.color.c_dark_springgreen)};
            case "Ecuador":
                return colors = new int[]{activity.getResources().getColor(R.color.Yellow), activity.getResources().getColor(R.color.Yellow)};
            case "Cile":
                return colors = new int[]{activity.getResources().getColor(R.color.c_cg_red), activity.getResources().getColor(R.color.c_cg_red)};
            case "Giamaica":
                return colors = new int[]{activity.getResources().getColor(R.color.c_yellow_munsell), activity.getResources().getColor(R.color.c_yellow_munsell)};
            case "Ucraina":
                return colors = new int[]{activity.getResources().getColor(R.color.c_yellow_munsell), activity.getResources().getColor(R.color.c_yellow_munsell)};
            case "Lussemburgo":
                return colors = new int[]{activity.getResources().getColor(R.color.c_cg_red), activity.getResources().getColor(R.color.c_cg_red)};
            case "Bielorussia":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Spagna":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Slovacchia":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Macedonia":
                return colors = new int[]{activity.getResources().getColor(R.color.Yellow), activity.getResources().getColor(R.color.Yellow)};
            case "Estonia":
                return colors = new int[]{activity.getResources().getColor(R.color.c_medium_persianblue), activity.getResources().getColor(R.color.c_medium_persianblue)};
            case "San Marino":
                // CadetBlue is read only here. Every other branch leaves it untouched.
                return colors = new int[]{activity.getResources().getColor(R.color.CadetBlue), activity.getResources().getColor(R.color.CadetBlue)};
            case "Slovenia":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Inghilterra":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Liechtenstein":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Moldova":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkBlue), activity.getResources().getColor(R.color.DarkBlue)};
            case "Russia":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Austria":
                return colors = new int[]{activity.getResources().getColor(R.color.c_cg_red), activity.getResources().getColor(R.color.c_cg_red)};
            case "Svezia":
                return colors = new int[]{activity.getResources().getColor(R.color.c_yellow_munsell), activity.getResources().getColor(R.color.c_yellow_munsell)};
            case "Montenegro":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            // Together with a longer label further down that begins with this name, this case
            // shows that matching uses the whole string. This one picks c_dark_springgreen, while
            // the longer one picks c_forestgreenweb.
            case "Irlanda":
                return colors = new int[]{activity.getResources().getColor(R.color.c_dark_springgreen), activity.getResources().getColor(R.color.c_dark_springgreen)};
            case "Scozia":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkBlue), activity.getResources().getColor(R.color.DarkBlue)};
            case "Polonia":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Georgia":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Finlandia":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Ungheria":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            // The longer name chooses its own resource. Passing only the first word would reach
            // the shorter label's branch and return a different colour.
            case "Irlanda Del Nord":
                return colors = new int[]{activity.getResources().getColor(R.color.c_forestgreenweb), activity.getResources().getColor(R.color.c_forestgreenweb)};
            case "Romania":
                return colors = new int[]{activity.getResources().getColor(R.color.c_yellow_munsell), activity.getResources().getColor(R.color.c_yellow_munsell)};
            case "Armenia":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Portogallo":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Danimarca":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Serbia":
                return colors = new int[]{activity.getResources().getColor(R.color.c_cg_red), activity.getResources().getColor(R.color.c_cg_red)};
            case "Croazia":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Italia":
                // Worked example for the method: "Italia" hashes to this label, equals confirms
                // it, and both slots get the value of c_medium_persianblue. The colors field then
                // points at that new array.
                return colors = new int[]{activity.getResources().getColor(R.color.c_medium_persianblue), activity.getResources().getColor(R.color.c_medium_persianblue)};
            case "Kazakistan":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Turchia":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Islanda":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Repubblica Ceca":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Andorra":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Cipro":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkBlue), activity.getResources().getColor(R.color.DarkBlue)};
            case "Galles":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Belgio":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Malta":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Bulgaria":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Isole Far Oer":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Albania":
                return colors = new int[]{activity.getResources().getColor(R.color.Bordeaux), activity.getResources().getColor(R.color.Bordeaux)};
            case "Germania":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Grecia":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Norvegia":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Lettonia":
                return colors = new int[]{activity.getResources().getColor(R.color.Bordeaux), activity.getResources().getColor(R.color.Bordeaux)};
            case "Bosnia Erzegovina":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Israel":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Azerbaigian":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Lituania":
                return colors = new int[]{activity.getResources().getColor(R.color.c_yellow_munsell), activity.getResources().getColor(R.color.c_yellow_munsell)};
            case "Svizzera":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Olanda":
                // DarkSlateGray is picked by this and many later labels, which makes it one of the
                // most shared IDs in the switch. Editing that resource shifts the result for all
                // of them at once.
                return colors = new int[]{activity.getResources().getColor(R.color.DarkSlateGray), activity.getResources().getColor(R.color.DarkSlateGray)};
            case "Arsenal":
                // R.color.red, in lowercase, is distinct from R.color.Red. Labels that use either
                // one can return different ints even though the names look alike.
                return colors = new int[]{activity.getResources().getColor(R.color.red), activity.getResources().getColor(R.color.red)};
            case "Aston Villa":
                return colors = new int[]{activity.getResources().getColor(R.color.Bordeaux), activity.getResources().getColor(R.color.Bordeaux)};
            case "Burnley":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkRed), activity.getResources().getColor(R.color.DarkRed)};
            case "Chelsea":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkBlue), activity.getResources().getColor(R.color.DarkBlue)};
            case "Crystal Palace":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Everton":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Hull":
                // Orange is read only in this branch.
                return colors = new int[]{activity.getResources().getColor(R.color.Orange), activity.getResources().getColor(R.color.Orange)};
            case "Liverpool":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Manchester City":
                return colors = new int[]{activity.getResources().getColor(R.color.SkyBlue), activity.getResources().getColor(R.color.SkyBlue)};
            // Two labels stacked with no return between them fall through to one shared branch, so
            // either spelling yields the same array. Use this pattern to add an alias; a separate
            // case for the alias would need its own copy of both getColor calls.
            case "Manchester Utd":
            case "Manchester United":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Newcastle":
                // Here index 0 reads R.color.white and index 1 reads R.color.White. Because these
                // are different resource IDs, the two entries are equal only if both resources
                // hold the same colour value. This is one of the few branches where the pair can
                // differ.
                return colors = new int[]{activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.White)};
            case "Qpr":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Southampton":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Stoke City":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Swansea":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Tottenham":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "West Bromwich Albion":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "West Ham":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkRed), activity.getResources().getColor(R.color.DarkRed)};
            case "Sunderland":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Leicester":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Afc Bournemouth":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkSlateGray), activity.getResources().getColor(R.color.DarkSlateGray)};
            case "Norwich City":
                // As in the branch above with white and White, index 0 uses lowercase yellow and
                // index 1 uses Yellow. The two slots here are independent resource reads.
                return colors = new int[]{activity.getResources().getColor(R.color.yellow), activity.getResources().getColor(R.color.Yellow)};
            case "Watford Fc":
                // This label repeats the yellow then Yellow pairing, so index 0 and index 1 may
                // differ in the same way.
                return colors = new int[]{activity.getResources().getColor(R.color.yellow), activity.getResources().getColor(R.color.Yellow)};
            case "Villarreal":
                // The same mixed pairing appears again, making this one of the branches where
                // callers reading only index 0 and callers reading only index 1 might see
                // different values.
                return colors = new int[]{activity.getResources().getColor(R.color.yellow), activity.getResources().getColor(R.color.Yellow)};
            case "Valencia":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Siviglia Fc":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Getafe":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkBlue), activity.getResources().getColor(R.color.DarkBlue)};
            // This label contains a period and a space. Input must carry both exactly, because
            // equals compares every character.
            case "R. Sociedad":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Real Madrid":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Rayo Vallecano":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Malaga":
                return colors = new int[]{activity.getResources().getColor(R.color.SkyBlue), activity.getResources().getColor(R.color.SkyBlue)};
            case "Levante":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Granada Cf":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Elche":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Espanyol":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            // This label and the next differ only by a prefix, yet they pick different resources:
            // Bordeaux here and DarkSlateGray next. Which one a caller gets depends only on the
            // exact string it passes.
            case "Eibar":
                return colors = new int[]{activity.getResources().getColor(R.color.Bordeaux), activity.getResources().getColor(R.color.Bordeaux)};
            case "Sd Eibar":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkSlateGray), activity.getResources().getColor(R.color.DarkSlateGray)};
            case "Deportivo La Coruna":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkSlateGray), activity.getResources().getColor(R.color.DarkSlateGray)};
            case "Cordoba":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkSlateGray), activity.getResources().getColor(R.color.DarkSlateGray)};
            case "Barcellona":
                return colors = new int[]{activity.getResources().getColor(R.color.Bordeaux), activity.getResources().getColor(R.color.Bordeaux)};
            case "Celta Vigo":
                return colors = new int[]{activity.getResources().getColor(R.color.SkyBlue), activity.getResources().getColor(R.color.SkyBlue)};
            case "Atletico Madrid":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            // Another pair of stacked aliases. Both spellings reach the single return below and
            // always produce the same pair.
            case "Atletico Bilbao":
            case "Athletic Bilbao":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Almeria":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkSlateGray), activity.getResources().getColor(R.color.DarkSlateGray)};
            case "Betis Siviglia":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkGreen), activity.getResources().getColor(R.color.DarkGreen)};
            case "Wolfsburg":
                // Green is used only in this branch, separate from DarkGreen, which several other
                // labels choose.
                return colors = new int[]{activity.getResources().getColor(R.color.Green), activity.getResources().getColor(R.color.Green)};
            case "Werder Brema":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkGreen), activity.getResources().getColor(R.color.DarkGreen)};
            case "Stoccarda":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Schalke 04":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Paderborn":
                return colors = new int[]{activity.getResources().getColor(R.color.Black), activity.getResources().getColor(R.color.Black)};
            case "Friburgo":
                return colors = new int[]{activity.getResources().getColor(R.color.c_cg_red), activity.getResources().getColor(R.color.c_cg_red)};
            case "Mainz":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            // This label and the one just above choose Red in separate branches. Merging them by
            // stacking the labels would keep the results the same but leave one place to edit.
            case "Magonza":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Hertha Berlino":
                return colors = new int[]{activity.getResources().getColor(R.color.c_cerulean_blue), activity.getResources().getColor(R.color.c_cerulean_blue)};
            // A label that begins with digits is still an ordinary string, and it shares this
            // branch with the shorter spelling stacked under it.
            case "1899 Hoffenheim":
            case "Hoffenheim":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkSlateGray), activity.getResources().getColor(R.color.DarkSlateGray)};
            case "Hannover":
                return colors = new int[]{activity.getResources().getColor(R.color.Bordeaux), activity.getResources().getColor(R.color.Bordeaux)};
            case "Amburgo":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkSlateGray), activity.getResources().getColor(R.color.DarkSlateGray)};
            case "Fc Colonia":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkRed), activity.getResources().getColor(R.color.DarkRed)};
            case "Eintracht Francoforte":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkSlateGray), activity.getResources().getColor(R.color.DarkSlateGray)};
            case "M Gladbach":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            // This label and the one above are separate cases with the same White resource, so a
            // recolour must touch both.
            case "Borussia Monchengladbach":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Borussia Dortmund":
                return colors = new int[]{activity.getResources().getColor(R.color.Yellow), activity.getResources().getColor(R.color.Yellow)};
            case "Bayern Monaco":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Bayer Leverkusen":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkSlateGray), activity.getResources().getColor(R.color.DarkSlateGray)};
            case "Augsburg":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            // As with the label just above, this separate case repeats White. The pair stays equal
            // only while both branches are kept in step.
            case "Augusta":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Valenciennes":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkRed), activity.getResources().getColor(R.color.DarkRed)};
            case "Tolosa":
                // DarkViolet is read only here.
                return colors = new int[]{activity.getResources().getColor(R.color.DarkViolet), activity.getResources().getColor(R.color.DarkViolet)};
            case "Rennes":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkSlateGray), activity.getResources().getColor(R.color.DarkSlateGray)};
            case "Stade De Reims":
                // This branch, like a few others, reads the lowercase red resource in both slots,
                // so its two entries are equal to each other but not necessarily to branches that
                // use Red.
                return colors = new int[]{activity.getResources().getColor(R.color.red), activity.getResources().getColor(R.color.red)};
            case "Bastia":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            // Two spellings fall through to this branch, while a third spelling just below has its
            // own case with the same DarkGreen resource. Folding it into this group would give the
            // same result with one branch fewer.
            case "St. Etienne":
            case "St Etienne":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkGreen), activity.getResources().getColor(R.color.DarkGreen)};
            case "Saint Etienne":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkGreen), activity.getResources().getColor(R.color.DarkGreen)};
            case "Sochaux":
                return colors = new int[]{activity.getResources().getColor(R.color.Yellow), activity.getResources().getColor(R.color.Yellow)};
            // Two of these three labels differ only in letter case. Since matching is
            // case-sensitive, each spelling needs its own label, and stacking them makes all three
            // share this branch.
            case "Psg":
            case "PSG":
            case "Paris Saint Germain":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkBlue), activity.getResources().getColor(R.color.DarkBlue)};
            case "Nizza":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkRed), activity.getResources().getColor(R.color.DarkRed)};
            case "Marsiglia":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Montpellier":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkBlue), activity.getResources().getColor(R.color.DarkBlue)};
            case "Lilla":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkRed), activity.getResources().getColor(R.color.DarkRed)};
            // Both stacked labels map to White, as does a shorter label earlier in the switch that
            // ends with the same word. That shorter label is a separate branch and must be edited
            // on its own.
            case "Olympique Lione":
            case "Olympique Marsiglia":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Lorient":
                return colors = new int[]{activity.getResources().getColor(R.color.red), activity.getResources().getColor(R.color.red)};
            case "Monaco":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Bordeaux":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkBlue), activity.getResources().getColor(R.color.DarkBlue)};
            case "Ajaccio":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            // This longer label and the one just above are separate cases with the same White
            // resource, so neither spelling falls through to the other.
            case "Gfc Ajaccio":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Caen":
                return colors = new int[]{activity.getResources().getColor(R.color.c_medium_persianblue), activity.getResources().getColor(R.color.c_medium_persianblue)};
            case "Nantes":
                return colors = new int[]{activity.getResources().getColor(R.color.c_yellow_munsell), activity.getResources().getColor(R.color.c_yellow_munsell)};
            case "Guingamp":
                return colors = new int[]{activity.getResources().getColor(R.color.red), activity.getResources().getColor(R.color.red)};
            case "Metz":
                return colors = new int[]{activity.getResources().getColor(R.color.Bordeaux), activity.getResources().getColor(R.color.Bordeaux)};
            case "Gremio":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkSlateGray), activity.getResources().getColor(R.color.DarkSlateGray)};
            case "Coritiba":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            // A parenthesised suffix makes a whole label of its own. "Portogallo (U21)" matches
            // only that exact text, never "Portogallo", and it has its own branch even though it
            // uses the same Red resource as the plain label.
            case "Portogallo (U21)":
                return colors = new int[]{activity.getResources().getColor(R.color.Red), activity.getResources().getColor(R.color.Red)};
            case "Ajax":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Midtjylland":
                return colors = new int[]{activity.getResources().getColor(R.color.Black), activity.getResources().getColor(R.color.Black)};
            case "Inghilterra (U21)":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Svezia (U21)":
                return colors = new int[]{activity.getResources().getColor(R.color.c_yellow_munsell), activity.getResources().getColor(R.color.c_yellow_munsell)};
            // Example: "Italia (U21)" and "Italia" both end up with c_medium_persianblue, but
            // through two branches. Changing one leaves the other as it was.
            case "Italia (U21)":
                return colors = new int[]{activity.getResources().getColor(R.color.c_medium_persianblue), activity.getResources().getColor(R.color.c_medium_persianblue)};
            case "Troyes":
                return colors = new int[]{activity.getResources().getColor(R.color.Blue), activity.getResources().getColor(R.color.Blue)};
            case "Angers":
                return colors = new int[]{activity.getResources().getColor(R.color.White), activity.getResources().getColor(R.color.White)};
            case "Evian Thonon Gaillard Fc":
                // Pink is read only by this label. It is a different ID from HotPink, which
                // another branch uses.
                return colors = new int[]{activity.getResources().getColor(R.color.Pink), activity.getResources().getColor(R.color.Pink)};
            case "Us Creteil":
                return colors = new int[]{activity.getResources().getColor(R.color.DarkSlateGray), activity.getResources().getColor(R.color.DarkSlateGray)};
            // Any string with no case arrives here, whether it is an unknown name, another
            // spelling, a different letter case or extra whitespace. It still returns a full
            // two-element array, so callers need no null or length check for unmatched names.
            default:
                // Like every branch, this allocates a new array and overwrites the colors field.
                // After an unmatched lookup, the field therefore holds the apptheme_primary_dark
                // pair, not the last matched one.
                return colors = new int[]{activity.getResources().getColor(R.color.apptheme_primary_dark), activity.getResources().getColor(R.color.apptheme_primary_dark)};
        }
    }
}
