/*
 * Turns a directions JSON response into drawable routes. Each step's encoded polyline is decoded
 * into coordinates, and the coordinates are collected per route as maps of string "lat" and "lng"
 * values.
 */
package app.dialogs;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteParser {
    /**
     * Each character minus 63 carries 5 data bits in its low bits. Bit 0x20 marks that more chunks
     * follow, and the chunks are assembled least significant first.
     */
    private List decodePolyline(String poly){
        int len = poly.length();
        int index = 0;
        List decoded = new ArrayList();
        int lat = 0;
        int lng = 0;

        while(index < len){
            int b, shift = 0, result = 0;
            do{
                b = poly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            }while(b >= 0x20);
            // The low bit carries the sign. For example, result 4 gives +2 and result 3 gives ~1,
            // which is -2.
            int dlat = (((result & 1) != 0 ? ~(result >> 1) : (result >> 1)));
            // The values are deltas, so the running sums give absolute coordinates.
            lat += dlat;

            shift = 0;
            result = 0;
            do{
                b = poly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            }while(b >= 0x20);
            int dlng = (((result & 1) != 0 ? ~(result >> 1) : (result >> 1)));
            lng += dlng;

            // The integers are degrees times 100000, so 4138879 becomes 41.38879.
            decoded.add(new LatLng(lat / 100000d, lng / 100000d));
        }

        return decoded;
    }

    public List<List<HashMap<String, String>>> parseRoutes(JSONObject jsonObject){
        List routes = new ArrayList();
        JSONArray jsonRoutes, jsonLegs, jsonSteps;
        try{
            jsonRoutes = jsonObject.getJSONArray("routes");
            for(int i = 0; i < jsonRoutes.length(); i ++){
                jsonLegs = ((JSONObject)jsonRoutes.get(i)).getJSONArray("legs");
                // One path covers a whole route: the points of every step in every leg are joined
                // in order.
                List path = new ArrayList();
                for(int j = 0; j < jsonLegs.length(); j ++){
                    jsonSteps = ((JSONObject) jsonLegs.get(j)).getJSONArray("steps");
                    for(int k = 0; k < jsonSteps.length(); k++){
                        String polyline = (String)((JSONObject)((JSONObject)jsonSteps.get(k)).get("polyline")).get("points");
                        List<LatLng> list = decodePolyline(polyline);
                        for(int l = 0; l < list.size(); l++){
                            HashMap<String,String> hm = new HashMap<>();
                            hm.put("lat", Double.toString(list.get(l).latitude));
                            hm.put("lng", Double.toString(list.get(l).longitude));
                            path.add(hm);
                        }
                    }
                }
                // A route is added only after all its legs parse, so an exception drops the route
                // in progress and keeps the ones already finished.
                routes.add(path);
            }
        }catch(JSONException je){
            je.printStackTrace();
        }catch(Exception e){

        }
        return routes;
    }
}
