/*
 * Rebuilds the locally stored tariff list from a server array when the splash activity's request
 * succeeds. The DAO's records are deleted first, each array element is mapped onto a new
 * AllTariffs entity and saved, and then two fixed "Statik IP" internet entries are appended.
 * Optional fields are read in their own try blocks, so their absence keeps defaults. Request
 * failures are printed and passed to ApiCall.getError.
 */
package unnamed;

import az.connect.myconnect.SplashActivity;
import az.connect.myconnect.db.AllTariffs;
import az.connect.myconnect.service.ApiArrayCallBack;
import az.connect.myconnect.service.ApiCall;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TariffListCallBack implements ApiArrayCallBack {
    public final SplashActivity activity;

    public TariffListCallBack(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONArray jsonArray) {
        // Deleting before saving means the table holds only this reply's tariffs plus the two
        // fixed entries; an empty array leaves just those two.
        activity.allTariffsDao.delete();
        for (int i=0; i< jsonArray.length(); i++){
            AllTariffs tariffs = new AllTariffs();
            // If any required field from name through id is missing, or an element is not an
            // object, the whole element is skipped, because save sits inside this try.
            try {
                JSONObject object = (JSONObject)jsonArray.get(i);
                String name = object.getString("name");
                String type = object.getString("type");
                String subtype = object.getString("subtype");
                String price = object.getString("price");
                String description = object.getString("description");
                String lang = object.getString("lang");
                int id = object.getInt("id");
                // Stays 0 when isLegal is absent or not an integer.
                int isLegal = 0;
                try {
                    isLegal = object.getInt("isLegal");
                }catch (Exception e){

                }
                tariffs.setDescription(description);
                tariffs.setName(name);
                tariffs.setLang(lang);
                tariffs.setIsLegal(isLegal);
                tariffs.setPrice(price);
                tariffs.setSubType(subtype);
                tariffs.setType(type);
                tariffs.setColId(id);

                // planId and changeId are simply not set when missing, so the entity keeps
                // whatever default AllTariffs gives them.
                try {
                    int planId = object.getInt("planId");
                    tariffs.setPlanId(planId);
                }catch (Exception e){

                }
                try {
                    int canChangeId = object.getInt("changeId");
                    tariffs.setCanChangeId(canChangeId);
                }catch (Exception e){
                }
                activity.allTariffsDao.save(tariffs);
            } catch (JSONException e) {

            }
        }

        // i=0 saves an ADSL entry and i=1 switches the subtype to FIBEROPTIK. Both get isLegal 2
        // and price "5 AZN", with no id set.
        for (int i = 0; i< 2; i++){
            AllTariffs allTariffs = new AllTariffs();
            allTariffs.setName("Statik IP");
            allTariffs.setType("INTERNET");
            allTariffs.setSubType("ADSL");
            allTariffs.setIsLegal(2);
            if ( i == 1 ){
                allTariffs.setSubType("FIBEROPTIK");
            }
            allTariffs.setPrice("5 AZN");
            activity.allTariffsDao.save(allTariffs);
        }
    }

    @Override
    public void onError(VolleyError error) {
        System.out.println(error.toString() +  " VolleyError");
        ApiCall.getError(error, activity.getApplicationContext());
    }
}
