/*
 * Holds one lazily created list of AdressProvince entries; getInstance uses double-checked locking
 * on the volatile field, so concurrent first calls through it create a single repository.
 */
package app.calendar.province;

import com.wx.calendar.lightand.bean.AdressProvince;

import java.util.ArrayList;
import java.util.List;

//省份数据单例
public class ProvinceRepository {
    public List<AdressProvince> provinces = new ArrayList<>();

    public static volatile ProvinceRepository instance = null;

    public static ProvinceRepository getInstance() {

        if (instance == null) {
            synchronized (ProvinceRepository.class) {
                if (instance == null) {
                    instance = new ProvinceRepository();
                }
            }
        }
        return instance;
    }

}
