# Writes the README's list of first-commit files still left out of the build (build/excluded.txt),
# grouped by the issue that brings them in: python3 build/readme-excluded.py > section.md
import re
rules = [
    (r'^com/fenvolin/xixianbus/(code/(fragment|viewmodel/(BusCode|CardExplain))|code/model)|^app/(qrcode|crypto|base/flag)|^com/jalrodex|^app/databinding/BusCode', 8, 'ride-code tab and its library'),
    (r'^com/fenvolin/xixianbus/(code|pay)/|^app/(channel|databinding)/|^pay/', 9, 'payment channels, real-name, face riding, digital RMB, pay'),
    (r'^app/busline/(fragment/(TabLine|LinePlanResult|SearchHistoryFragment2)|plan)|^busline/adapter|PlanDetail|LinePlan|PickPosition|OftenUse|PickOftenUse|RoutePlan|PlanList|ButtonAlpha|PositionMove|/map/|RouteUtils|SearchHistoryAdapter|RouteSearchHelper', 7, 'route planning'),
    (r'^com/fenvolin/xixianbus/busline|^app/(busline|api|bus)/', 6, 'bus lines'),
    (r'^com/fenvolin/xixianbus/user|^user/|^app/(review|databinding2|ui/list)|^app/location/LoginManager', 10, 'Me tab and user screens'),
    (r'^com/(alipay|mpaas|ashokvarma)|^app/(bridge|proto|nebula)|^com/fenvolin/xixianbus/(api|core/H5Plugin|common/mpaas)', 11, 'web pages and mini-apps'),
    (r'^com/fenvolin/xixianbus/(ui|viewmodel|widget|core)|^app/(home|banner|binding2|media|livedata|location|daltanix|config|init)|^com/fenvolin/xixianbus/common/receiver', 5, 'start and Home tab'),
    (r'', 3, 'shared infrastructure'),
]
groups = {}
for line in open('build/excluded.txt'):
    path = line.strip().replace('?', '$')
    if not path:
        continue
    for pattern, issue, title in rules:
        if re.search(pattern, path):
            groups.setdefault((issue, title), []).append(path)
            break
for (issue, title), paths in sorted(groups.items()):
    print(f'- **Issue {issue}, {title}** ({len(paths)} files): not compiled yet; that issue brings them in.')
    print('  ' + ', '.join(f'`{p}`' for p in sorted(paths)))
