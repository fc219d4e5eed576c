package com.torbenex.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbenex.classistatiche.TraduciCampionato;
import com.torbenex.pronosticionline1x2.R;

import java.util.List;

/**
 * Adapter for the prediction cards, filling each card_layout_extended row from one RowItem.
 */
public class LazyAdapterExtended extends ArrayAdapter<RowItem> {

    //Icona di default
    int sport = R.drawable.iconcalcio;

    //Classe di traduzione del campionato
    TraduciCampionato tc = new TraduciCampionato();

    Context context;

    public LazyAdapterExtended(Context context, int resourceId,
                               List<RowItem> items) {
        super(context, resourceId, items);
        this.context = context;
    }

    public class ViewHolder {

        TextView campionato, squadre, squadre1, dataUnita;

        ImageView esito ,sport;
    }

    //Costruzione delle Views Pronostici
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field is set again below whatever the path; a field left
        // unset would show a previous row's text.
        ViewHolder holder = null;
        RowItem rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Views are looked up only when a row is first inflated; the holder is stored in the tag
        // so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_layout_extended, null);
            holder = new ViewHolder();

            holder.campionato = (TextView) convertView.findViewById(R.id.campionato);

            //Recupero i due TextView in cui andranno le due squadre disputanti la gara
            holder.squadre = (TextView) convertView.findViewById(R.id.partita1);
            holder.squadre1 = (TextView) convertView.findViewById(R.id.partita2);

            //Recupero la TextView relativa alla data della partita del pronostico
            holder.dataUnita = (TextView) convertView.findViewById(R.id.dataUnita);

            holder.esito = (ImageView) convertView
                    .findViewById(R.id.esito);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // The league name is passed through TraduciCampionato before display.
        holder.campionato.setText(tc.traduci(rowItem.getCampionato()));

        // The description must contain "-", otherwise indexOf returns -1 and substring throws.
        holder.squadre.setText(getSquadra(rowItem.getDesc(),1));
        holder.squadre1.setText(getSquadra(rowItem.getDesc(),2));
        holder.dataUnita.setText(rowItem.getDataBella());

        // getImage returns a drawable resource id, not a bitmap.
        holder.esito.setImageResource(rowItem.getImage());

        return convertView;
    }

    //Prende il nome della squadra relativa al numero che viene dato in ingresso tramite una stringa passata
    public String getSquadra(String squadre, int numero){
        // Expects "home - away" with one space each side of the dash, e.g. "Roma - Lazio" gives
        // "Roma" for 1 and "Lazio" for any other number. Without the surrounding spaces a
        // character of the name is cut.
        if(numero == 1){
            //è il numero della squadra "1", perciò la posizione della "-" in una sottostringa va fra posizione 0 e indexOf() - 1
            String nome1 = squadre.substring(0,squadre.indexOf("-") - 1);
            return nome1;
        }else{
            //è il numero della squadra "2", perciò la posizione della "-" in una sottostringa va fra posizione indexOf() + 2 e lunghezza stringa
            String nome2 = squadre.substring(squadre.indexOf("-") + 2, squadre.length());
            return nome2;
        }
    }

    //Prende il risultato relativo al numero che viene dato in ingresso tramite una stringa passata
    public String getRisultato(String risultato, int numero){
        // The literal text "null" is shown as "-"; a real null reference still throws here.
        if(risultato.equals("null")){
            risultato = "-";
            return risultato;
        }else{
            // Splits on the first "-", e.g. "2-1" gives "2" for 1 and "1" otherwise. Any number
            // other than 1 selects the second part.
            if(numero == 1){
                //è il numero della squadra "1", perciò la posizione della "-" in una sottostringa va fra posizione 0 e indexOf()
                String risultato1 = risultato.substring(0, risultato.indexOf("-"));
                return risultato1;
            }else{
                //è il numero della squadra "2", perciò la posizione della "-" in una sottostringa va fra posizione indexOf() + 1 e lunghezza stringa
                String risultato2 = risultato.substring(risultato.indexOf("-") + 1, risultato.length());
                return risultato2;
            }
        }
    }

    //Prende una stringa, quale è la data, e ne restituisce la parte che precede la prima ","
    public String getData(String data){
        // Throws if the string has no comma; e.g. "12 mag, 2015" gives "12 mag".
        String dataUnita = data.substring(0,data.indexOf(","));
        return dataUnita;
    }

    //Prende una stringa, quale è l'ora, e ne restituisce i due caratteri prima del ":" e i due dopo (es. "20:15")
    public String getOra(String data){
        // Needs two characters before the first ":" and two after, e.g. "ore 20:15" gives "20:15";
        // shorter input throws.
        String dataUnita = data.substring(data.indexOf(":") - 2,data.indexOf(":") + 3);
        return dataUnita;
    }
}
