/*
 * Settles football betting predictions against a final score written as home goals, a dash, then
 * away goals, and derives other figures from that score. controlla maps each prediction label to a
 * test on the two goal counts. generaPronostico shuffles this instance's label array in place and
 * returns the first label that controlla accepts, so the order of that array is state that changes
 * on every call. The other methods give a named team's outcome or goal count using the side names
 * from Assets.getSquadra, test both-teams-score and over 2.5, draw a random odd within a range set
 * per label, and build every combination of values from float arrays.
 */
package com.torbenex.classistatiche;

import java.util.List;
import java.util.Random;

@SuppressWarnings({"StringEquality", "unused", "SameReturnValue"})
public class ControllaPronostico {

    // Holds 30 labels and is the only pool generaPronostico draws from, so that method never
    // returns an exact score, OTHER, ALTRO, UNDER 4,5 or OVER 4,5. The array is reordered in place
    // by each shuffle.
    private String[] possibiliPronostici={"1","X","2","1X","X2","12","GOAL","NOGOAL","UNDER 1,5","OVER 1,5","UNDER 2,5","OVER 2,5","UNDER 3,5","OVER 3,5",
            "1H(-1)","1H(-2)","2H(-1)","2H(-2)","1 + UNDER 2,5","1 + OVER 2,5","X + UNDER 2,5","X + OVER 2,5","2 + UNDER 2,5","2 + OVER 2,5",
            "1 + GOAL","1 + NOGOAL","X + GOAL","X + NOGOAL","2 + GOAL","2 + NOGOAL"};

    //METODO CHE CONTROLLA SE UN PRONOSTICO è EFFETTIVAMENTE CORRETTO
    public boolean controlla(String risultato, String pronostico){

        // Each case below only clears this flag when the score breaks the prediction, so a score
        // that passes keeps the true default; only the 12 case also sets it to true.
        boolean corretto=true;
        int golTrasferta, golCasa, index;


        // Splits at the first dash: "2-1" gives index 1, golCasa 2 and golTrasferta 1. With no
        // dash, substring(0, -1) throws StringIndexOutOfBoundsException, and a non-numeric part
        // such as "2 " throws NumberFormatException; neither is caught here.
        index=risultato.indexOf("-");
        golCasa=Integer.parseInt(risultato.substring(0,index));
        golTrasferta=Integer.parseInt(risultato.substring(index+1, risultato.length()));

        // Labels are matched with String.equals, so case and spacing must match exactly, and a
        // null label throws NullPointerException.
        switch (pronostico){
            case "1":
                // A home win is needed, so both a draw such as 1-1 and an away win fail.
                if(golCasa<=golTrasferta)
                    corretto=false;
                break;

            case "X":
                if(golCasa!=golTrasferta)
                    corretto=false;
                break;

            case "2":
                if(golCasa>=golTrasferta)
                    corretto=false;
                break;

            //DOPPIA CHANCE
            case "1X":
                // Passes on any score except an away win, so 0-0 and 2-1 pass and 0-1 fails.
                if(golCasa<golTrasferta)
                    corretto=false;
                break;

            case "X2":
                if(golCasa>golTrasferta)
                    corretto=false;
                break;

            case "12":
                // Passes on any score that is not a draw.
                if(golCasa>golTrasferta || golCasa<golTrasferta)
                    corretto=true;
                else corretto=false;
                break;

            case "GOAL":
                // Both sides must score, so 1-0 fails and 1-1 passes.
                if(golCasa<=0 || golTrasferta<=0)
                    corretto=false;
                break;

            case "NOGOAL":
                // Passes when at least one side scored nothing, so 2-0 and 0-0 both pass.
                if((golCasa)!=0 && (golTrasferta)!=0)
                    corretto=false;
                break;


            case "UNDER 1,5":
                // The ",5" lines work on whole-goal totals: UNDER 1,5 allows totals of 0 or 1, so
                // 1-1, with a total of 2, fails.
                if((golCasa+golTrasferta)>1)
                    corretto=false;
                break;


            case "OVER 1,5":
                if((golCasa+golTrasferta)<=1)
                    corretto=false;
                break;


            case "UNDER 2,5":
                if((golCasa+golTrasferta)>2)
                    corretto=false;
                break;


            case "OVER 2,5":
                if((golCasa+golTrasferta)<=2)
                    corretto=false;
                break;


            case "UNDER 3,5":
                // For whole numbers, >=4 matches >3, so totals up to 3 pass.
                if((golCasa+golTrasferta)>=4)
                    corretto=false;
                break;


            case "OVER 3,5":
                if((golCasa+golTrasferta)<=3)
                    corretto=false;
                break;

            // These two labels can be settled here, but they are not in possibiliPronostici, so
            // generaPronostico never picks them.
            case "UNDER 4,5":
                if((golCasa+golTrasferta)>4)
                    corretto=false;
                break;

            case "OVER 4,5":
                if((golCasa+golTrasferta)<=4)
                    corretto=false;
                break;


            //HANDICAP SQUADRA DI CASA
            case "1H(-1)":
                // The home side must still win after losing one goal, so it needs a margin of two
                // or more: 2-0 passes, while 2-1 fails because it becomes 1 against 1.
                if((golCasa-1)<=golTrasferta)
                    corretto=false;
                break;

            case "1H(-2)":
                // With two goals taken away, the home side needs a margin of three: 3-0 passes,
                // while 3-1 fails.
                if((golCasa-2)<=golTrasferta)
                    corretto=false;
                break;

            //HANDICAP SQUADRA IN TRASFERTA
            case "2H(-1)":
                // Passes only when away goals minus one still exceed home goals, which means an
                // away win by two or more: 0-2 passes, while 1-2 fails.
                if((golCasa)>=(golTrasferta-1))
                    corretto=false;
                break;

            case "2H(-2)":
                // Needs an away margin of three or more: 0-3 passes, while 1-3 fails.
                if((golCasa)>=(golTrasferta-2))
                    corretto=false;
                break;


            //PRONOSTICI COMPLESSI
            case "1 + UNDER 2,5":
                // Combined labels need both parts to hold: 2-0 passes because it is a home win
                // with a total of 2, while 2-1 fails because its total is 3.
                if(!(golCasa>golTrasferta && (golCasa+golTrasferta)<=2))
                    corretto=false;
                break;

            case "1 + OVER 2,5":
                if(!(golCasa>golTrasferta && (golCasa+golTrasferta)>2))
                    corretto=false;
                break;

            case "X + UNDER 2,5":
                if(!(golCasa==golTrasferta && (golCasa+golTrasferta)<=2))
                    corretto=false;
                break;

            case "X + OVER 2,5":
                if(!(golCasa==golTrasferta && (golCasa+golTrasferta)>2))
                    corretto=false;
                break;

            case "2 + UNDER 2,5":
                if(!(golCasa<golTrasferta && (golCasa+golTrasferta)<=2))
                    corretto=false;
                break;

            case "2 + OVER 2,5":
                if(!(golCasa<golTrasferta && (golCasa+golTrasferta)>2))
                    corretto=false;
                break;

            case "1 + GOAL":
                if(!(golCasa>golTrasferta && ((golCasa)>0) && ((golTrasferta)>0)))
                    corretto=false;
                break;

            case "1 + NOGOAL":
                // Since the home side is ahead and the away side scored nothing, only scores such
                // as 1-0 or 3-0 pass.
                if(!(golCasa>golTrasferta  && (golTrasferta)==0 & ((golCasa)>0)))
                    corretto=false;
                break;

            case "X + GOAL":
                if(!(golCasa==golTrasferta && (golCasa)>0 && (golTrasferta)>0))
                    corretto=false;
                break;

            case "X + NOGOAL":
                // A draw with one side on zero leaves 0-0 as the only passing score.
                if(!(golCasa==golTrasferta && (golCasa==0 || golTrasferta==0)))
                    corretto=false;
                break;

            case "2 + GOAL":
                if(!(golCasa<golTrasferta && (golCasa)>0 && (golTrasferta)>0))
                    corretto=false;
                break;

            case "2 + NOGOAL":
                // Only away wins in which the home side scored nothing pass, such as 0-1 or 0-3.
                if(!(golCasa<golTrasferta && (golCasa)==0 && (golTrasferta)>0))
                    corretto=false;
                break;

            // Each exact-score label passes only for its own pair of goal counts, and it covers
            // scores up to 4 on each side.
            case "1-0":
                if(!(golCasa==1 && golTrasferta==0))
                    corretto=false;
                break;

            case "2-0":
                if(!(golCasa==2 && golTrasferta==0))
                    corretto=false;
                break;

            case "2-1":
                if(!(golCasa==2 && golTrasferta==1))
                    corretto=false;
                break;

            case "3-0":
                if(!(golCasa==3 && golTrasferta==0))
                    corretto=false;
                break;

            case "3-1":
                if(!(golCasa==3 && golTrasferta==1))
                    corretto=false;
                break;

            case "3-2":
                if(!(golCasa==3 && golTrasferta==2))
                    corretto=false;
                break;

            case "4-0":
                if(!(golCasa==4 && golTrasferta==0))
                    corretto=false;
                break;

            case "4-1":
                if(!(golCasa==4 && golTrasferta==1))
                    corretto=false;
                break;

            case "4-2":
                if(!(golCasa==4 && golTrasferta==2))
                    corretto=false;
                break;

            case "4-3":
                if(!(golCasa==4 && golTrasferta==3))
                    corretto=false;
                break;

            case "0-1":
                if(!(golCasa==0 && golTrasferta==1))
                    corretto=false;
                break;

            case "0-2":
                if(!(golCasa==0 && golTrasferta==2))
                    corretto=false;
                break;

            case "1-2":
                if(!(golCasa==1 && golTrasferta==2))
                    corretto=false;
                break;

            case "0-3":
                if(!(golCasa==0 && golTrasferta==3))
                    corretto=false;
                break;

            case "1-3":
                if(!(golCasa==1 && golTrasferta==3))
                    corretto=false;
                break;

            case "2-3":
                if(!(golCasa==2 && golTrasferta==3))
                    corretto=false;
                break;

            case "0-4":
                if(!(golCasa==0 && golTrasferta==4))
                    corretto=false;
                break;

            case "1-4":
                if(!(golCasa==1 && golTrasferta==4))
                    corretto=false;
                break;

            case "2-4":
                if(!(golCasa==2 && golTrasferta==4))
                    corretto=false;
                break;

            case "3-4":
                if(!(golCasa==3 && golTrasferta==4))
                    corretto=false;
                break;

            case "0-0":
                if(!(golCasa==0 && golTrasferta==0))
                    corretto=false;
                break;

            case "1-1":
                if(!(golCasa==1 && golTrasferta==1))
                    corretto=false;
                break;

            case "2-2":
                if(!(golCasa==2 && golTrasferta==2))
                    corretto=false;
                break;

            case "3-3":
                if(!(golCasa==3 && golTrasferta==3))
                    corretto=false;
                break;

            case "4-4":
                if(!(golCasa==4 && golTrasferta==4))
                    corretto=false;
                break;

            // Any score with a side above 4 goals, which the exact-score labels above don't cover.
            case "OTHER":
                if(!(golCasa>4 || golTrasferta>4))
                    corretto=false;
                break;

            // Applies the same test as OTHER, so 5-2 passes under either label, while 4-4 passes
            // under neither.
            case "ALTRO":
                if(!(golCasa>4 || golTrasferta>4))
                    corretto=false;
                break;

            default:
                // Any label that is not listed, including one that differs only in case or
                // spacing, counts as wrong rather than raising an error.
                corretto=false;
                break;
        }

        return corretto;
    }



    //METODO CHE RESTITUISCE 2 SE LA SQUADRA PASSATA COME PARAMETRO VINCE LA PARTITA,
    //1 SE PAREGGIA O 0 SE PERDE

    public int checkEsitoPartita(String partita, String squadra, String risultato){

        // The starting value is always overwritten, because in each branch below the three
        // comparisons cover every possible score.
        int golTrasferta, golCasa, index, esito=2;

        try {
            // When there is no dash, substring(0, -1) throws the StringIndexOutOfBoundsException
            // that is caught below. A NumberFormatException from a non-numeric part is not caught.
            index = risultato.indexOf("-");
            golCasa = Integer.parseInt(risultato.substring(0, index));
            golTrasferta = Integer.parseInt(risultato.substring(index + 1, risultato.length()));



            String squadra1 = Assets.getSquadra(partita, 1);
            String squadra2 = Assets.getSquadra(partita, 2);


            // The team is found with contains, so squadra can be part of a longer side name. Side
            // 1 is checked first, so a name found in both sides is treated as home. For the home
            // side, 2-1 gives 2, 1-1 gives 1 and 0-1 gives 0.
            if (squadra1.contains(squadra)) {
                if (golCasa > golTrasferta) {

                    esito = 2;
                } else if (golCasa == golTrasferta) {
                    esito = 1;

                } else if (golCasa < golTrasferta) {

                    esito = 0;

                }

            } else if (squadra2.contains(squadra)) {
                // The comparisons are reversed for the away side, so 2-1 gives 0 and 1-2 gives 2.
                if (golCasa < golTrasferta) {

                    esito = 2;
                } else if (golCasa == golTrasferta) {
                    esito = 1;

                } else if (golCasa > golTrasferta) {

                    esito = 0;

                }


            } else {
                //la squadra passata come parametro non appare in quella partita
                esito = 1; //esce come se fosse un pareggio
            }
        }catch (StringIndexOutOfBoundsException e){
            // A result without a dash is reported on standard output and counted as a loss.
            System.out.println("StringIndexOutOfBoundsException nel controllo dell risultato");
            esito=0;
        }


        return esito;
    }

    //METODO CHE VERIFICA SE CI SONO GOL PER TUTTE E 2 LE SQUADRE
    public boolean checkGoal(String risultato){

        boolean goals=false;
        int golTrasferta, golCasa, index;
        // Uses the same dash split as controlla, with the same exceptions when the input is
        // malformed.
        index=risultato.indexOf("-");
        golCasa=Integer.parseInt(risultato.substring(0,index));
        golTrasferta=Integer.parseInt(risultato.substring(index+1, risultato.length()));

        // 1-1 gives true, while 1-0 and 0-0 give false.
        if(golCasa>0 && golTrasferta>0){
            goals=true;
        }else goals=false;

       return goals;
    }

    public boolean checkOver25(String risultato){

        boolean over25=false;
        int golTrasferta, golCasa, index;
        index=risultato.indexOf("-");
        golCasa=Integer.parseInt(risultato.substring(0,index));
        golTrasferta=Integer.parseInt(risultato.substring(index+1, risultato.length()));


        // A total of three or more counts, so 2-1 gives true and 1-1 gives false.
        if(golCasa+golTrasferta>2){

            over25=true;
        }else  over25=false;

        return over25;
    }


    // Returns the home goals when side 1's name contains squadra, and otherwise the away goals.
    // That includes a name found in neither side, so for "3-1" the home team gets 3 and any other
    // name gets 1.
    public int contaGoalSquadra(String partita, String squadra, String risultato ){

        int golTrasferta, golCasa, index;
        index=risultato.indexOf("-");
        golCasa=Integer.parseInt(risultato.substring(0,index));
        golTrasferta=Integer.parseInt(risultato.substring(index+1, risultato.length()));

        String squadra1 = Assets.getSquadra(partita, 1);


        if(!squadra1.contains(squadra)){
            // golCasa is reused to carry the away count when the team is not side 1.
            golCasa=golTrasferta;
        }

        return golCasa;

    }
    // Adds both sides after the dash split, so "2-3" gives 5.
    public int contaGoalPartita( String risultato ){

        int golTrasferta, golCasa, index;
        index=risultato.indexOf("-");
        golCasa=Integer.parseInt(risultato.substring(0,index));
        golTrasferta=Integer.parseInt(risultato.substring(index+1, risultato.length()));

        return golCasa+golTrasferta;
    }



    //RESTITUISCE UN PRONOSTICO CASUALE CHE RISULTA CORRETTO PER IL RISULTATO DATO
    public String generaPronostico(String risultato){


        // Because the shuffle works on the field itself, the new order stays in place until the
        // next call on this instance.
        shuffleArray(possibiliPronostici);


        int i=0;
        // The loop always ends for a score that parses, because the array contains 1, X and 2 and
        // every score passes exactly one of them. Since the shuffle gives every order an equal
        // chance, every label the score satisfies is equally likely to come first.
        while(true){

            if(controlla(risultato, possibiliPronostici[i])){
                break;
            }

            i++;
        }

        return possibiliPronostici[i];
    }


    // Fisher-Yates shuffle: walking down from the last position, it swaps each slot with a random
    // index from 0 to i inclusive, so every order is equally likely. An array of zero or one
    // elements is left unchanged.
    static void shuffleArray(String[] array)
    {
        Random rnd = new Random();
        for (int i = array.length - 1; i > 0; i--)
        {
            int index = rnd.nextInt(i + 1);
            String temp = array[index];
            array[index] = array[i];
            array[i] = temp;
        }
    }



    // Adds arr.length^n arrays of length n to the list, one for every way to pick n values from
    // arr with repeats allowed. With n=2 and arr {a,b} it fills aa, ab, ba, bb. The arrays are
    // read back from index 0, so with an empty list they are exactly the ones just added.
    public static void combinations(int n, float[] arr, List<float[]> list) {
        int numArrays = (int)Math.pow(arr.length,n);
        for (int i = 0; i < numArrays; i++) {
            list.add(new float[n]);
        }
        for (int j = 0; j < n; j++) {
            // Position j repeats each value for period rows before moving to the next: with n=2
            // and two values, column 0 has period 2 and reads a,a,b,b, while column 1 has period 1
            // and reads a,b,a,b.
            int period = (int)Math.pow(arr.length, n-j-1);
            for (int i = 0; i < numArrays; i++) {
                float[] current = list.get(i);
                int index = i/period % arr.length;
                current[j] = arr[index];
            }
        }
    }


    //GENERA UNA QUOTA CASUALE NELL'INTERVALLO PREVISTO PER IL PRONOSTICO
    public float approssima_quota(String pronostico){
        // nextFloat lies in [0,1), so each listed label gets an odd in [minX, maxX). For "X", a
        // draw of 0.5 gives 2.9 + 0.5 × 0.8 = 3.3.
        Random r = new Random();
        float x=0;

        float minX, maxX;

        switch (pronostico){

            case "1":
                minX=(float) 1.15;
                maxX=(float) 2.3;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "X":
                minX=(float) 2.9;
                maxX=(float) 3.7;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "2":
                minX=(float) 1.15;
                maxX=(float) 2.3;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "1X":
                minX=(float) 1.15;
                maxX=(float) 2.3;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "X2":
                minX=(float) 1.15;
                maxX=(float) 2.3;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "12":
                minX=(float) 1.25;
                maxX=(float) 1.38;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "GOAL":
                minX=(float) 1.5;
                maxX=(float) 2.1;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;


            case "NOGOAL":
                minX=(float) 1.5;
                maxX=(float) 2.1;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "UNDER 1,5":
                minX=(float) 2.5;
                maxX=(float) 3.9;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "OVER 1,5":
                minX=(float) 1.15;
                maxX=(float) 1.4;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "UNDER 2,5":
                minX=(float) 1.5;
                maxX=(float) 2.1;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "OVER 2,5":
                minX=(float) 1.5;
                maxX=(float) 2.1;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "UNDER 3,5":
                minX=(float) 1.18;
                maxX=(float) 1.4;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "OVER 3,5":
                minX=(float) 2.25;
                maxX=(float) 3.9;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "UNDER 4,5":
                minX=(float) 1.15;
                maxX=(float) 1.35;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "OVER 4,5":
                minX=(float) 3;
                maxX=(float) 6;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "1H(-1)":
                minX=(float) 1.6;
                maxX=(float) 3.9;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "1H(-2)":
                minX=(float) 1.8;
                maxX=(float) 5.0;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "2H(-1)":
                minX=(float) 1.6;
                maxX=(float) 3.9;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "2H(-2)":
                minX=(float) 1.8;
                maxX=(float) 5.0;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "1 + UNDER 2,5":
                minX=(float) 1.8;
                maxX=(float) 3.0;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;


            case "1 + OVER 2,5":
                minX=(float) 1.8;
                maxX=(float) 3.0;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "X + UNDER 2,5":
                minX=(float) 3.5;
                maxX=(float) 6.0;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "X + OVER 2,5":
                minX=(float) 3.5;
                maxX=(float) 6.0;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;


            case "2 + UNDER 2,5":
                minX=(float) 1.8;
                maxX=(float) 3.0;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;


            case "2 + OVER 2,5":
                minX=(float) 1.8;
                maxX=(float) 3.0;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;


            case "1 + GOAL":
                minX=(float) 1.8;
                maxX=(float) 3.0;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;


            case "1 + NOGOAL":
                minX=(float) 1.8;
                maxX=(float) 3.0;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "X + GOAL":
                minX=(float) 3.5;
                maxX=(float) 6.0;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "X + NOGOAL":
                minX=(float) 3.5;
                maxX=(float) 6.0;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "2 + GOAL":
                minX=(float) 1.8;
                maxX=(float) 3.0;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;

            case "2 + NOGOAL":
                minX=(float) 1.8;
                maxX=(float) 3.0;
                x = minX + r.nextFloat() * (maxX - minX);;
                break;


            default:
                // Labels without a range of their own, such as the exact scores, OTHER, ALTRO or
                // unknown labels, get this fixed value instead of a random one.
                x=(float) 1.3;
                break;
        }

        return x;

    }



    // Builds the Cartesian product of the given arrays, with one row per combination and one
    // column per array, where the last array changes fastest. For {1,2} and {3,4,5} it gives six
    // rows: (1,3), (1,4), (1,5), (2,3), (2,4), (2,5).
    public static float[][] generateCombinations(float[]... data) {
        // With no arrays, it returns one empty combination rather than none.
        if(data.length == 0) return new float[][] {{}};

        int num = 1;
        for(int i = 0; i < data.length; i++) {
            // The row count is the product of the lengths, so any empty input array makes it 0 and
            // the result has no rows.
            num *= data[i].length;
        }

        float[][] result = new float[num][data.length];

        int[] combination = new int[data.length];

        for(int i = 0; i < num; i++) {
            float[] comb = result[i];
            for(int j = 0; j < data.length; j++) {
                comb[j] = data[j][combination[j]];
            }

            // Steps the index array like an odometer: it bumps the last position and, when that
            // overflows, resets it to 0 and carries into the one before. After the final row,
            // every position wraps back to 0 and the outer loop ends.
            for(int j = data.length - 1; j >= 0; j--) {
                combination[j]++;
                if(combination[j] < data[j].length) break;
                combination[j] = 0;
            }
        }

        return result;
    }

}
