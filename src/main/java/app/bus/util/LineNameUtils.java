/*
 * Formats bus line names for display, adding the 路 suffix where a name lacks it and joining
 * several names with 、.
 */
package app.bus.util;

import android.text.TextUtils;

import com.fenvolin.xixianbus.busline.model.StationLineInfo;

import java.util.List;

public class LineNameUtils {
    /**
     * 将公交线路名称拼成字符串返回
     * 两个以及两个以上线路名称以顿号（、）连接，例如“工作1路、工作2路”
     *
     * @param lineInfoList 公交线路名称数组
     * @return 字符串返回，如果推荐线路名称拼接失败，则返回空字符串
     */
    public static String joinLineNames(List<StationLineInfo> lineInfoList) {
        StringBuilder lineStringBuilder = new StringBuilder();
        for (StationLineInfo lineInfo : lineInfoList) {
            if (!TextUtils.isEmpty(lineInfo.getLineName())) {
                // A name containing 路 anywhere is kept as is, otherwise 路 is appended; every kept
                // name is followed by 、.
                if (!lineInfo.getLineName().contains("路")) {
                    lineStringBuilder.append(lineInfo.getLineName()).append("路").append("、");
                } else {
                    lineStringBuilder.append(lineInfo.getLineName()).append("、");
                }
            }
        }
        // This drops the trailing 、, so names 1 and 2路 give 1路、2路; a list with no non-empty names
        // leaves the builder empty and yields an empty string.
        if (lineStringBuilder.length() > 1) {
            return lineStringBuilder.substring(0, lineStringBuilder.length() - 1);
        }
        return "";
    }

    public static String appendRoadSuffix(String lineName) {
        // Null gives an empty string; otherwise the same 路 rule as joinLineNames applies, so 5
        // gives 5路.
        if (lineName == null) {
            return "";
        }

        return lineName.contains("路") ? lineName : (lineName + "路");
    }
}
