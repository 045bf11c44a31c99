package me.tallaro.android.bydeal.base.entity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The local table of provinces, their cities and the cities' districts, read from the app's
 * area data file (assets/area.json: a list of provinces, each with "code", "name" and
 * "children"). Call initProvinceData first; until then the table is empty.
 */
public class AddressUtil {

    private static final String AREA_FILE = "area.json";

    private AreaModel[] mProvinceData = new AreaModel[0];
    /** Each province with its cities, in file order. */
    private final Map<AreaModel, AreaModel[]> mCitiesDataMap = new LinkedHashMap<>();
    /** Each city with its districts, in file order. */
    private final Map<AreaModel, AreaModel[]> mDistrictDataMap = new LinkedHashMap<>();

    /**
     * Reads the area data file. A file that cannot be read leaves the table empty.
     */
    public void initProvinceData(Context context) {
        List<Node> provinces;
        try (Reader reader = new InputStreamReader(context.getAssets().open(AREA_FILE), Charset.forName("UTF-8"))) {
            provinces = new Gson().fromJson(reader, new TypeToken<List<Node>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (provinces == null) {
            return;
        }
        mCitiesDataMap.clear();
        mDistrictDataMap.clear();
        List<AreaModel> provinceList = new ArrayList<>();
        for (Node province : provinces) {
            AreaModel provinceModel = province.toModel();
            provinceList.add(provinceModel);
            List<AreaModel> cityList = new ArrayList<>();
            for (Node city : province.children()) {
                AreaModel cityModel = city.toModel();
                cityList.add(cityModel);
                List<AreaModel> districtList = new ArrayList<>();
                for (Node district : city.children()) {
                    districtList.add(district.toModel());
                }
                mDistrictDataMap.put(cityModel, districtList.toArray(new AreaModel[0]));
            }
            mCitiesDataMap.put(provinceModel, cityList.toArray(new AreaModel[0]));
        }
        mProvinceData = provinceList.toArray(new AreaModel[0]);
    }

    public AreaModel[] getProvinceData() {
        return mProvinceData;
    }

    public Map<AreaModel, AreaModel[]> getCitiesDataMap() {
        return mCitiesDataMap;
    }

    public Map<AreaModel, AreaModel[]> getDistrictDataMap() {
        return mDistrictDataMap;
    }

    /** One area of the data file as Gson reads it. */
    private static class Node {
        private String code;
        private String name;
        private List<Node> children;

        AreaModel toModel() {
            AreaModel model = new AreaModel();
            model.setCode(code);
            model.setName(name);
            return model;
        }

        List<Node> children() {
            return children == null ? new ArrayList<Node>() : children;
        }
    }
}
