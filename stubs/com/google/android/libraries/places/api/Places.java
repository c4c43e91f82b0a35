// Stand-in for the Places SDK's Places (com.google.android.libraries.places), whose client asks
// Google's Places server. The stand-in client answers from a small list of Barcelona places:
// autocomplete keeps the places where every typed word starts a word of the name or address
// (case and accents aside), those inside the location bias first, at most five; fetchPlace finds
// a place by its id and fills the asked-for fields. Answers come on the main thread; without a
// network connection every request fails, as the real client's do.
package com.google.android.libraries.places.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class Places {
    /** id, name, address, latitude, longitude */
    private static final String[][] PLACES = {
            {"bcn-sagrada-familia", "Basílica de la Sagrada Família", "C/ de Mallorca, 401, 08013 Barcelona, Spain", "41.403629", "2.174356"},
            {"bcn-park-guell", "Park Güell", "08024 Barcelona, Spain", "41.414495", "2.152695"},
            {"bcn-casa-batllo", "Casa Batlló", "Passeig de Gràcia, 43, 08007 Barcelona, Spain", "41.391640", "2.164894"},
            {"bcn-casa-mila", "Casa Milà - La Pedrera", "Passeig de Gràcia, 92, 08008 Barcelona, Spain", "41.395247", "2.161972"},
            {"bcn-boqueria", "Mercat de la Boqueria", "La Rambla, 91, 08001 Barcelona, Spain", "41.381695", "2.171624"},
            {"bcn-catedral", "Catedral de Barcelona", "Pla de la Seu, s/n, 08002 Barcelona, Spain", "41.383956", "2.176097"},
            {"bcn-placa-catalunya", "Plaça de Catalunya", "Plaça de Catalunya, 08002 Barcelona, Spain", "41.387015", "2.170047"},
            {"bcn-palau-musica", "Palau de la Música Catalana", "C/ del Palau de la Música, 4-6, 08003 Barcelona, Spain", "41.387525", "2.175295"},
            {"bcn-museu-picasso", "Museu Picasso", "C/ de Montcada, 15-23, 08003 Barcelona, Spain", "41.385220", "2.180990"},
            {"bcn-arc-triomf", "Arc de Triomf", "Passeig de Lluís Companys, 08018 Barcelona, Spain", "41.391053", "2.180648"},
            {"bcn-ciutadella", "Parc de la Ciutadella", "Passeig de Picasso, 21, 08003 Barcelona, Spain", "41.388150", "2.186950"},
            {"bcn-barceloneta", "Platja de la Barceloneta", "Passeig Marítim de la Barceloneta, 08003 Barcelona, Spain", "41.378408", "2.192548"},
            {"bcn-mirador-colom", "Mirador de Colom", "Plaça del Portal de la Pau, s/n, 08001 Barcelona, Spain", "41.375790", "2.177820"},
            {"bcn-montjuic", "Castell de Montjuïc", "Carretera de Montjuïc, 66, 08038 Barcelona, Spain", "41.363495", "2.165874"},
            {"bcn-camp-nou", "Camp Nou", "C/ d'Arístides Maillol, 12, 08028 Barcelona, Spain", "41.380896", "2.122820"},
    };

    private static boolean initialized;

    private Places() {
    }

    /**
     * Ignores both arguments and only sets the flag; the SDK keeps the key and sends it with each
     * server request.
     */
    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static PlacesClient createClient(Context context) {
        if (!initialized) throw new IllegalStateException("Places must be initialized first.");
        return new Client((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    private static List<String> words(String text) {
        String plain = Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
        List<String> words = new ArrayList<>(Arrays.asList(plain.split("[^a-z0-9]+")));
        words.remove("");
        return words;
    }

    private static LatLng latLng(String[] place) {
        return new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4]));
    }

    private static final class Client implements PlacesClient {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final ConnectivityManager connectivity;

        Client(ConnectivityManager connectivity) {
            this.connectivity = connectivity;
        }

        private <T> Task<T> answer(T result, Exception failure) {
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            Exception error = network == null || !network.isConnected() ? new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, "NETWORK_ERROR")) : failure;
            TaskCompletionSource<T> source = new TaskCompletionSource<>();
            main.post(() -> {
                if (error == null) source.setResult(result);
                else source.setException(error);
            });
            return source.getTask();
        }

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            List<String> typed = words(request.getQuery());
            // Any LocationBias other than RectangularBounds throws ClassCastException here, while
            // the SDK also accepts its other bias shapes.
            RectangularBounds bias = (RectangularBounds) request.getLocationBias();
            List<AutocompletePrediction> inside = new ArrayList<>(), outside = new ArrayList<>();
            for (String[] place : typed.isEmpty() ? new String[0][] : PLACES) {
                List<String> placeWords = words(place[1] + " " + place[2]);
                boolean matches = true;
                for (String word : typed) {
                    boolean starts = false;
                    for (String placeWord : placeWords) starts |= placeWord.startsWith(word);
                    matches &= starts;
                }
                if (!matches) continue;
                AutocompletePrediction prediction = AutocompletePrediction.builder(place[0]).setPrimaryText(place[1]).setSecondaryText(place[2]).build();
                if (bias != null && new LatLngBounds(bias.getSouthwest(), bias.getNortheast()).contains(latLng(place))) inside.add(prediction);
                else outside.add(prediction);
            }
            inside.addAll(outside);
            return answer(FindAutocompletePredictionsResponse.newInstance(new ArrayList<>(inside.subList(0, Math.min(5, inside.size())))), null);
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            for (String[] place : PLACES) {
                if (!place[0].equals(request.getPlaceId())) continue;
                // Place.Field.ID is never filled here and this Place has no id; the SDK's Place
                // gives the id through getId when that field is asked for.
                Place.Builder builder = Place.builder();
                if (request.getPlaceFields().contains(Place.Field.NAME)) builder.setName(place[1]);
                if (request.getPlaceFields().contains(Place.Field.LAT_LNG)) builder.setLatLng(latLng(place));
                return answer(FetchPlaceResponse.newInstance(builder.build()), null);
            }
            return answer(null, new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + request.getPlaceId())));
        }
    }
}
