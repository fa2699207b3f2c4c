"""Rewrites an AAR's res folder into what Debian's aapt 10 reads: ids as items, no android:lStar,
no formats on framework attributes, each styleable's attributes once, macros inlined, and ids that
layouts name before they are declared."""
import glob, os, re, shutil, sys

res = sys.argv[1]
for d in glob.glob(os.path.join(res, "*")):
    v = re.search(r'-v(\d+)$', d)
    if v and int(v.group(1)) > 29:  # the framework aapt reads is API 29
        shutil.rmtree(d)
files = glob.glob(os.path.join(res, "*", "*.xml"))
macros = {}
for path in files:
    if "/values" in path:
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding="utf-8").read()))


def dedupe(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr name="([^"]+)"\s*/>', line)
        if a and a.group(1) in seen:
            continue
        if a:
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)


for path in files:
    s = t = open(path, encoding="utf-8").read()
    if "/values" in path:
        s = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<attr name="android:lStar"\s*/>', '', s)
        s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', s)
        s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
        s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
        s = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, s, flags=re.S)
    elif "/layout" in path:
        s = s.replace('"@id/', '"@+id/')
    s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], s)
    if s != t:
        open(path, "w", encoding="utf-8").write(s)
