#!/usr/bin/env python3
"""Adds what the sources reference and the app lacks: constants of the hand-written com.evmebex.android.R (new values after
the highest of their type) and the plainest resource for every R.<type>.<name> the code names (001_com/src/main/res).
It never overwrites a resource or a constant that exists, so hand-made resources stay.  Run: python3 build-tools/genres.py
Layouts get the views that their code looks up or binds (findViewById casts, _ViewBinding, adapters' helpers), flat,
sized so that a person sees them: a plain View that the code lets a person tap is a TextView showing its id name, with
padding, and a container (LinearLayout, FrameLayout, ...) that it taps and adds no child to holds one such TextView; a
row that an adapter inflates wraps its content; lists, pagers, web and scroll views before other views share the height
left (0dp, weight 1); other plain Views and empty refresh layouts take none; a title bar is 48dp high and comes first.
An ImageView or ImageButton that the code taps or shows and gives no picture (the test of ../shared/blankimages) shows
its kind's placeholder picture (IMAGE_KINDS, by its id) at the picture's own size; a back arrow comes next after the bar.
"""
import os, re, glob, struct, zlib, collections, hashlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = [ROOT + '/001_com/src/main/java', ROOT + '/002_mipush/src/main/java', ROOT + '/stubs/src/main/java']
RJAVA = ROOT + '/001_com/src/main/java/com/evmebex/android/R.java'
RES = ROOT + '/001_com/src/main/res'
TYPE_IDS = {'attr': 1, 'drawable': 2, 'layout': 3, 'anim': 4, 'raw': 5, 'color': 6, 'dimen': 7, 'id': 8, 'string': 9}
NEW_TYPES = ['style', 'array', 'mipmap', 'menu', 'xml', 'integer', 'bool', 'plurals', 'font', 'animator', 'interpolator']
REF = re.compile(r'(?<![\w.])((?:[a-z]\w*\.)+)?R\s*\.\s*(\w+)\s*\.\s*(\w+)')

def sources():
    for root in JAVA:
        for dp, _, fn in os.walk(root):
            for f in fn:
                if f.endswith('.java'):
                    p = os.path.join(dp, f)
                    yield p, open(p, encoding='utf-8', errors='replace').read()

def strip_comments(s):
    return re.sub(r'//[^\n]*|/\*.*?\*/', '', s, flags=re.S)

def main():
    srcs = {p: strip_comments(s) for p, s in sources()}
    refs = collections.defaultdict(set)      # type -> names (all R classes)
    hand = collections.defaultdict(set)      # type -> names referenced through com.evmebex.android.R
    styleable_arrays = set()
    for p, s in srcs.items():
        pkg = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
        pkg = pkg.group(1) if pkg else ''
        imp = re.search(r'^\s*import\s+([\w.]+)\.R\s*;', s, re.M)
        rpkg = imp.group(1) if imp else pkg
        for m in REF.finditer(s):
            q, t, n = m.group(1), m.group(2), m.group(3)
            if t not in TYPE_IDS and t not in NEW_TYPES and t not in ('styleable', 'ViewIds'):
                continue
            if q == 'android.' or (q is None and rpkg.startswith('android')):
                continue
            owner = q[:-1] if q else rpkg
            if owner in ('android', 'com.mob.tools.utils'):
                continue
            refs[t].add(n)
            if owner == 'com.evmebex.android':
                hand[t].add(n)
        for m in re.finditer(r'obtainStyledAttributes\([^;]*?R\.styleable\.(\w+)', s):
            styleable_arrays.add(m.group(1))
    add_constants(hand, styleable_arrays)
    make_resources(refs, styleable_arrays, srcs)

# ---------------------------------------------------------------- R.java
def read_r():
    src = open(RJAVA, encoding='utf-8').read()
    have = collections.defaultdict(dict)
    for cm in re.finditer(r'public\s+static\s+final\s+class\s+(\w+)\s*\{([^{}]*)\}', src):
        for k in re.finditer(r'public\s+static\s+final\s+int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', cm.group(2)):
            v = k.group(2)
            have[cm.group(1)][k.group(1)] = int(v, 16) if v.startswith('0x') else int(v)
    return src, have

def add_constants(hand, styleable_arrays):
    src, have = read_r()
    # type ids of types not yet in R: after the highest
    used = {(v >> 16) & 0xff for t in have for v in have[t].values()}
    tid = dict(TYPE_IDS)
    for t in have:
        if have[t]:
            tid[t] = (next(iter(have[t].values())) >> 16) & 0xff
    nxt = max(used | set(tid.values())) + 1
    for t in NEW_TYPES:
        if t not in tid:
            tid[t] = nxt; nxt += 1
    # R.ViewIds names the view ids again: each is the R.id constant of the same name
    vids = hand.pop('ViewIds', set())
    hand['id'] |= vids
    # styleable attrs must be attrs of R
    stl = hand.pop('styleable', set())
    arrays = {n for n in stl if n in styleable_arrays or not any(n.startswith(a + '_') for a in styleable_arrays)}
    idx = {}
    for n in sorted(stl - arrays):
        base = max((a for a in arrays if n.startswith(a + '_')), key=len, default=None)
        if base:
            idx[n] = (base, n[len(base) + 1:])
            hand['attr'].add(n[len(base) + 1:])
    for t, names in sorted(hand.items()):
        miss = sorted(n for n in names if n not in have.get(t, {}))
        if not miss:
            continue
        top = max(have[t].values()) if have.get(t) else ((0x7f << 24) | (tid[t] << 16)) - 1
        block = ''.join('\t\tpublic static final int %s = 0x%08x;\n' % (n, top + i + 1) for i, n in enumerate(miss))
        for i, n in enumerate(miss):
            have[t][n] = top + i + 1
        m = re.search(r'(public\s+static\s+final\s+class\s+%s\s*\{[^{}]*?)(\n?\s*\})' % t, src)
        if m:
            src = src[:m.end(1)] + '\n' + block.rstrip('\n') + src[m.end(1):]
        else:
            src = src.rstrip()[:-1].rstrip() + '\n\n\tpublic static final class %s {\n%s\t}\n}\n' % (t, block)
    if vids:
        m = re.search(r'public\s+static\s+final\s+class\s+ViewIds\s*\{([^{}]*)\}', src)
        old = set(re.findall(r'int\s+(\w+)\s*=', m.group(1))) if m else set()
        block = ''.join('\t\tpublic static final int %s = id.%s;\n' % (n, n) for n in sorted(vids - old))
        if block and m:
            src = src[:m.end(1)] + block + src[m.end(1):]
        elif block:
            src = src.rstrip()[:-1].rstrip() + '\n\n\tpublic static final class ViewIds {\n%s\t}\n}\n' % block
    if stl and 'class styleable' not in src:
        lines = []
        for a in sorted(arrays):
            attrs = sorted((have['attr'][at], at) for (b, at) in idx.values() if b == a)
            lines.append('\t\tpublic static final int[] %s = { %s };' % (a, ', '.join('0x%08x' % v for v, _ in attrs)))
            for i, (_, at) in enumerate(attrs):
                lines.append('\t\tpublic static final int %s_%s = %d;' % (a, at, i))
        src = src.rstrip()[:-1].rstrip() + '\n\n\tpublic static final class styleable {\n%s\n\t}\n}\n' % '\n'.join(lines)
    open(RJAVA, 'w', encoding='utf-8').write(src)

# ---------------------------------------------------------------- resources
def existing():
    """names that the app's res or the libraries' res (libs/target/aar/*/res, built first) define."""
    have = collections.defaultdict(set)
    dirs = [RES] + sorted(glob.glob(ROOT + '/libs/target/aar/*/res'))
    for dp, _, fn in (w for d in dirs for w in os.walk(d)):
        d = os.path.basename(dp).split('-')[0]
        for f in fn:
            p = os.path.join(dp, f)
            if d == 'values':
                s = open(p, encoding='utf-8').read()
                for m in re.finditer(r'<(string-array|integer-array|declare-styleable|string|color|dimen|style|attr|item|array|integer|bool|plurals)\b[^>]*?name="([^"]+)"(?:[^>]*?type="(\w+)")?', s):
                    t = {'string-array': 'array', 'integer-array': 'array', 'item': m.group(3) or 'id', 'declare-styleable': 'styleable'}.get(m.group(1), m.group(1))
                    have[t].add(m.group(2).replace('.', '_'))
            else:
                have[d].add(f.split('.')[0])
    return have

def words(n):
    return re.sub(r'_+', ' ', n).strip()

OPAQUE = re.compile(r'^(a_?\d+|_\d+|[a-z]\d+|\w*_0x[0-9a-f]+)$')

def colour(name):
    n = name.lower()
    table = [('transparent', '#00000000'), ('white', '#FFFFFF'), ('black', '#222222'), ('red', '#E53935'), ('green', '#43A047'),
             ('blue', '#1E88E5'), ('yellow', '#FDD835'), ('orange', '#FB8C00'), ('pink', '#EC407A'), ('purple', '#8E24AA'),
             ('gray', '#888888'), ('grey', '#888888'), ('primary', '#3F51B5'), ('accent', '#FF4081'), ('navigation', '#3F51B5'),
             ('bg', '#F5F5F5'), ('background', '#F5F5F5'), ('line', '#DDDDDD'), ('divider', '#DDDDDD'), ('text', '#333333')]
    for k, v in table:
        if k in n:
            return v
    h = hashlib.md5(name.encode()).digest()
    return '#%02X%02X%02X' % (h[0] // 2 + 40, h[1] // 2 + 40, h[2] // 2 + 40)

def png(path, name, w=16, h=16):
    c = colour(name)
    r, g, b = int(c[1:3], 16), int(c[3:5], 16), int(c[5:7], 16)
    raw = b''.join(b'\x00' + bytes([r, g, b]) * w for _ in range(h))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)

def format_args(srcs):
    """string name -> number of format arguments the code passes."""
    n = {}
    for s in srcs.values():
        for m in re.finditer(r'getString\(\s*(?:[\w.]+\.)?R\.string\.(\w+)\s*,', s):
            n[m.group(1)] = max(n.get(m.group(1), 0), count_args(s, m.end()) )
        for m in re.finditer(r'String\.format\(\s*(?:[\w().]+\.)?getString\(\s*(?:[\w.]+\.)?R\.string\.(\w+)\s*\)\s*,', s):
            n[m.group(1)] = max(n.get(m.group(1), 0), count_args(s, m.end()))
    return n

def count_args(s, i):
    depth, k, count = 0, i, 1
    while k < len(s):
        c = s[k]
        if c in '([{': depth += 1
        elif c in ')]}':
            if depth == 0: return count
            depth -= 1
        elif c == ',' and depth == 0: count += 1
        elif c == '"':
            k += 1
            while k < len(s) and s[k] != '"':
                k += 2 if s[k] == '\\' else 1
        k += 1
    return count

def write_values(fname, items):
    if not items:
        return
    p = RES + '/values/' + fname
    if os.path.exists(p):
        s = open(p, encoding='utf-8').read().rstrip()
        assert s.endswith('</resources>')
        s = s[:-len('</resources>')] + ''.join(items) + '</resources>\n'
    else:
        s = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(items) + '</resources>\n'
    open(p, 'w', encoding='utf-8').write(s)

def esc(t):
    return t.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')

def make_resources(refs, styleable_arrays, srcs):
    os.makedirs(RES + '/values', exist_ok=True)
    _, rhave = read_r()
    for t, names in rhave.items():       # every constant of the hand R needs its resource
        refs[t] |= set(names)
    refs['id'] |= refs.pop('ViewIds', set())
    have = existing()
    nargs = format_args(srcs)
    strings = []
    for n in sorted(refs.pop('string', set()) - have['string']):
        text = n if OPAQUE.match(n) else words(n)
        k = nargs.get(n, 0)
        if k:
            text += ' ' + ' '.join('%%%d$s' % (i + 1) for i in range(k))
        strings.append('    <string name="%s">%s</string>\n' % (n, esc(text)))
    write_values('strings.xml', strings)
    write_values('colors.xml', ['    <color name="%s">%s</color>\n' % (n, colour(n)) for n in sorted(refs.pop('color', set()) - have['color'])])
    dimens = []
    for n in sorted(refs.pop('dimen', set()) - have['dimen']):
        m = re.search(r'(\d+)', n)
        unit = 'sp' if re.search(r'(^|_)(sp|text|font|size)', n) else 'dp'
        dimens.append('    <dimen name="%s">%s%s</dimen>\n' % (n, m.group(1) if m else '8', unit))
    write_values('dimens.xml', dimens)
    styles = []
    for n in sorted(refs.pop('style', set()) - have['style']):
        parent = 'Theme.AppCompat.Light.Dialog' if re.search(r'dialog|Dialog|popwin|popup', n) else ('Theme.AppCompat.Light.NoActionBar' if 'heme' in n else '')
        anim = ''
        if re.search(r'[Aa]nim', n):
            anim = '\n        <item name="android:windowEnterAnimation">@android:anim/fade_in</item>\n        <item name="android:windowExitAnimation">@android:anim/fade_out</item>\n    '
        styles.append('    <style name="%s"%s>%s</style>\n' % (n, ' parent="%s"' % parent if parent else '', anim))
    write_values('styles.xml', styles)
    write_values('arrays.xml', ['    <string-array name="%s">\n        <item>%s</item>\n    </string-array>\n' % (n, n) for n in sorted(refs.pop('array', set()) - have['array'])])
    write_values('integers.xml', ['    <integer name="%s">0</integer>\n' % n for n in sorted(refs.pop('integer', set()) - have['integer'])])
    write_values('bools.xml', ['    <bool name="%s">false</bool>\n' % n for n in sorted(refs.pop('bool', set()) - have['bool'])])
    attrs = sorted(refs.pop('attr', set()) - have['attr'])
    stl = refs.pop('styleable', set())
    arrays = {n for n in stl if n in styleable_arrays or not any(n.startswith(a + '_') for a in styleable_arrays)}
    by = collections.defaultdict(list)
    for n in stl - arrays:
        base = max((a for a in arrays if n.startswith(a + '_')), key=len, default=None)
        if base:
            by[base].append(n[len(base) + 1:])
    decl = set(attrs) | {a for v in by.values() for a in v}
    decl -= have['attr']
    items = ['    <attr name="%s" format="reference|string|color|dimension|boolean|integer|float|fraction"/>\n' % a for a in sorted(decl)]
    for a in sorted(arrays - have['styleable']):
        items.append('    <declare-styleable name="%s">%s</declare-styleable>\n' % (a, ''.join('<attr name="%s"/>' % x for x in sorted(by[a]))))
    write_values('attrs.xml', items)
    write_values('ids.xml', ['    <item type="id" name="%s"/>\n' % n for n in sorted(refs.pop('id', set()) - have['id'])])
    for t in ('drawable', 'mipmap'):
        os.makedirs(RES + '/' + t, exist_ok=True)
        for n in sorted(refs.pop(t, set()) - have[t]):
            if re.search(r'selector|_sel$|_state', n):
                open(RES + '/%s/%s.xml' % (t, n), 'w').write(
                    '<?xml version="1.0" encoding="utf-8"?>\n<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
                    '    <item android:state_pressed="true"><color android:color="#1565C0"/></item>\n'
                    '    <item android:state_selected="true"><color android:color="#1E88E5"/></item>\n'
                    '    <item android:state_checked="true"><color android:color="#1E88E5"/></item>\n'
                    '    <item><color android:color="#BBBBBB"/></item>\n</selector>\n')
            else:
                png(RES + '/%s/%s.png' % (t, n), n)
    os.makedirs(RES + '/anim', exist_ok=True)
    for n in sorted(refs.pop('anim', set()) - have['anim']):
        if 'rotat' in n:
            body = '<rotate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="1000" android:fromDegrees="0" android:toDegrees="360" android:pivotX="50%" android:pivotY="50%" android:repeatCount="-1"/>'
        else:
            a, b = ('1', '0') if re.search(r'out|exit|hide|dismiss', n) else ('0', '1')
            body = '<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="300" android:fromAlpha="%s" android:toAlpha="%s"/>' % (a, b)
        open(RES + '/anim/%s.xml' % n, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n' + body + '\n')
    os.makedirs(RES + '/raw', exist_ok=True)
    for n in sorted(refs.pop('raw', set()) - have['raw']):
        open(RES + '/raw/%s' % n, 'w').write('')
    os.makedirs(RES + '/menu', exist_ok=True)
    for n in sorted(refs.pop('menu', set()) - have['menu']):
        open(RES + '/menu/%s.xml' % n, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<menu xmlns:android="http://schemas.android.com/apk/res/android"/>\n')
    gen = {n for n in have['layout'] if os.path.exists(RES + '/layout/%s.xml' % n) and
           is_generated(open(RES + '/layout/%s.xml' % n, encoding='utf-8').read())}
    layouts(sorted((refs.pop('layout', set()) - have['layout']) | gen), srcs)
    for t, names in refs.items():
        if names - have[t]:
            print('not generated:', t, sorted(names - have[t])[:10])

# ---------------------------------------------------------------- layouts
VIEW_PKGS = {'View': 'View', 'ViewStub': 'ViewStub', 'WebView': 'WebView', 'SurfaceView': 'SurfaceView', 'TextureView': 'TextureView'}

def field_types(s):
    t = {}
    for m in re.finditer(r'(?:private|protected|public)?\s*(?:final\s+)?([A-Z][\w.]*(?:<[^<>;]*>)?)\s+(\w+)\s*[;=]', s):
        t[m.group(2)] = m.group(1).split('<')[0]
    return t

def layouts(missing, srcs):
    if not missing:
        return
    want = set(missing)
    cls_of = {}    # file -> simple class name
    imports = {}
    byname = {}
    for p, s in srcs.items():
        name = os.path.basename(p)[:-5]
        byname.setdefault(name.split('$')[0].replace('_ViewBinding', ''), []).append(p)
        imports[p] = dict((m.group(2), m.group(1) + '.' + m.group(2)) for m in re.finditer(r'^\s*import\s+([\w.]+)\.(\w+)\s*;', s, re.M))
    views = collections.defaultdict(dict)     # layout -> id -> type
    def qual(p, typ):
        typ = typ.split('<')[0]
        if '.' in typ:
            return typ
        if typ in imports[p]:
            fq = imports[p][typ]
            if fq.startswith('android.widget.') or fq.startswith('android.view.') or fq.startswith('android.webkit.'):
                return typ
            return fq
        pkg = re.search(r'^\s*package\s+([\w.]+)', srcs[p], re.M)
        if pkg and os.path.exists(os.path.join(os.path.dirname(p), typ + '.java')):
            return pkg.group(1) + '.' + typ
        return typ
    for p, s in srcs.items():
        lays = re.findall(r'R\.layout\.(\w+)', s)
        if not lays:
            continue
        ids = ids_in(p, s, qual)
        base = os.path.basename(p)[:-5]
        for q in byname.get(base, []):           # the class's _ViewBinding and holder bindings
            if q != p and '_ViewBinding' in q:
                ids.update(ids_in(q, srcs[q], qual))
        main = None
        m = re.search(r'setContentView\(\s*(?:[\w.]+\.)?R\.layout\.(\w+)|int\s+\w+\(\)\s*\{\s*return\s+(?:[\w.]+\.)?R\.layout\.(\w+)\s*;\s*\}|super\(\s*(?:[\w.]+\.)?R\.layout\.(\w+)', s)
        if m:
            main = m.group(1) or m.group(2) or m.group(3)
        uniq = sorted(set(lays))
        if len(uniq) == 1:
            main = uniq[0]
        # ids read in a method that names one layout go to that layout, the rest to the main one
        placed = set()
        for body in methods(s):
            ls = set(re.findall(r'R\.layout\.(\w+)', body))
            if len(ls) == 1:
                l = ls.pop()
                for i in re.findall(r'R\.(?:id|ViewIds)\.(\w+)', body):
                    if i in ids:
                        views[l].setdefault(i, ids[i]); placed.add(i)
        if main:
            for i, t in ids.items():
                if i not in placed:
                    views[main].setdefault(i, t)
    os.makedirs(RES + '/layout', exist_ok=True)
    clicked = clicked_ids(srcs)
    blank = blank_images(srcs)
    filled = filled_ids(srcs)
    rows, frags = row_layouts(srcs)
    for l in missing:
        path = RES + '/layout/%s.xml' % l
        code = views.get(l, {})
        v = dict(code)
        texts = {}
        if os.path.exists(path):     # a generated layout: keep the views it had, each of the class and text it has unless a plain View
            old = open(path, encoding='utf-8').read()
            for t, i in re.findall(r'<([\w.]+) android:id="@\+id/(\w+)"', old):
                if t != 'View' or v.get(i, 'View') == 'View':
                    v[i] = t
            texts = dict(re.findall(r'android:id="@\+id/(\w+)"[^>]*android:(?:text|hint)="(\w+)"', old))
        # a view that a person taps and the code knows only as a View shows its id name as its text
        tap = {i for i, t in v.items() if i in clicked and code.get(i, 'View') == 'View' and t in ('View', 'TextView')}
        # a container that the code taps and adds no child to holds one TextView showing its id name
        box = {i for i, t in v.items() if i in clicked and i not in filled and re.fullmatch(CONTAINER, t)}
        pic = {i: image_kind(i) for i, t in v.items() if i in blank and re.fullmatch(IMAGE, t)}
        # the title bar first, then a back arrow, the content below them
        ids = sorted(v, key=lambda i: (not bar(v[i]), pic.get(i) != 'btn_title_back', i))
        # lists, pagers, web and scroll views before other views share the height left by the others
        weigh = any(fills(v[i]) for i in ids[:-1])
        body = ''.join(view_xml(v[i], i, i in tap, weigh, texts.get(i, i), i in box, pic.get(i)) for i in ids)
        open(path, 'w').write(layout_head(l in rows, frags.get(l)) + '%s</LinearLayout>\n' % body)


def clicked_ids(srcs):
    """ids of the views that the code lets a person tap: @OnClick, setOnClickListener on the view found or bound, an
    adapter helper's click listener on a row's view."""
    java = ''.join(srcs.values())
    ids = set()
    for group in re.findall(r'@OnClick\(\s*\{?([^)]*)\)', java):
        ids |= set(re.findall(r'R\.id\.(\w+)', group))
    ids |= set(re.findall(r'R\.id\.(\w+)\s*\)\s*\)?\s*\.setOnClickListener', java))
    ids |= set(re.findall(r'(?:addOnClickListener|addOnLongClickListener|setOnClickListener)\(\s*R\.id\.(\w+)', java))   # adapters' helpers
    fields = dict(re.findall(r'(\w+)\s*=\s*(?:\([\w.]+\)\s*)?[\w.()]*?findViewById\(\s*R\.id\.(\w+)\s*\)', java))
    fields.update((f, i) for i, f in re.findall(r'@BindView\(\s*R\.id\.(\w+)\s*\)\s*(?:public\s+|protected\s+|private\s+)?[\w.<>]+\s+(\w+)', java))
    return ids | {fields[f] for f in set(re.findall(r'\b(\w+)\.setOnClickListener', java)) if f in fields}


# the framework's layout classes (the app's own fill themselves), and the one TextView that a tapped empty one holds
CONTAINER = r'(?:android\.[\w.]*)?[A-Z]\w*(?:Layout|ViewGroup|CardView)'
BOX = '>\n        <TextView android:layout_width="match_parent" android:layout_height="wrap_content" android:padding="12dp" android:text="%s"/>\n    </%s>\n'


def filled_ids(srcs):
    """ids of the containers that the app's code adds views to (addView, inflate into them)."""
    java = ''.join(s for p, s in srcs.items() if not p.startswith(ROOT + '/stubs/'))
    fields = dict(re.findall(r'(\w+)\s*=\s*(?:\([\w.]+\)\s*)?[\w.()]*?findViewById\(\s*R\.(?:id|ViewIds)\.(\w+)\s*\)', java))
    fields.update((f, i) for i, f in re.findall(r'@BindView\(\s*R\.(?:id|ViewIds)\.(\w+)\s*\)\s*(?:public\s+|protected\s+|private\s+)?[\w.<>]+\s+(\w+)', java))
    vars = re.findall(r'\b(\w+)\.addView\(', java) + re.findall(r'inflate\([^;()]*?,\s*(\w+)\s*,\s*true\s*\)', java)
    vars += re.findall(r'View\.inflate\([^;()]*?,[^;()]*?,\s*(\w+)\s*\)', java)
    return {fields[f] for f in vars if f in fields} | set(re.findall(r'R\.(?:id|ViewIds)\.(\w+)\s*\)\s*\)?\s*\.addView', java))


def row_layouts(srcs):
    """layouts that an adapter, a popup or a view inflates into a parent (rows: they wrap their content), and the
    fragments' own views (onCreateView inflates them into their container, which they fill): name -> fragment."""
    rows, frags = set(), {}
    for p, s in srcs.items():
        for m in re.finditer(r'super\(\s*(?:\w+\s*,\s*)?R\.layout\.(\w+)|addItemType\(\s*[\w.]+\s*,\s*R\.layout\.(\w+)', s):
            rows.add(m.group(1) or m.group(2))
        for m in re.finditer(r'inflate\(\s*R\.layout\.(\w+)\s*,\s*\w+\s*,\s*false', s):
            var = re.search(r'(\w+)\s*=\s*[^;={}]*$', s[max(0, m.start() - 160):m.start()])
            if method_at(s, m.start()) in ('onCreateView', 'onCreateViewBody') and not (var and 'head' in var.group(1).lower()):
                frags.setdefault(m.group(1), os.path.basename(p)[:-5])
            else:
                rows.add(m.group(1))
    return rows - set(frags), frags


def method_at(s, pos):
    """the name of the method whose body holds the position."""
    name, stack = None, []
    for m in re.finditer(r'(\w+)\s*\([^(){};]*(?:\([^(){};]*\)[^(){};]*)*\)\s*(?:throws\s+[\w.,\s]+)?\{|\{|\}', s[:pos]):
        if m.group(0) == '}':
            if stack:
                stack.pop()
        else:
            stack.append(m.group(1) if m.group(1) not in (None, 'if', 'for', 'while', 'switch', 'catch', 'synchronized') else None)
    for n in reversed(stack):
        if n:
            return n
    return name

def is_generated(text):
    """a layout this script wrote and nobody edited: its header, then only flat views in its own form."""
    head = re.match(r'<\?xml version="1.0" encoding="utf-8"\?>\n(<!-- not a list row: \w+\.onCreateView [^\n]* -->\n|(<!-- a list row[^\n]* -->\n))?'
                    r'<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
                    r'    android:layout_width="match_parent" android:layout_height="(match_parent|wrap_content)" android:orientation="vertical">\n', text)
    if not head or (head.group(3) == 'wrap_content') != bool(head.group(2)):
        return False
    body = re.sub(r'(<([\w.]+) android:id="@\+id/(\w+)"[^>\n]*)' + re.escape(BOX).replace('%s', r'\3', 1).replace('%s', r'\2'),
                  r'\1/>\n', text[head.end():]).splitlines()
    view = re.compile(r'^    <[\w.]+ android:id="@\+id/\w+" android:layout_width="(match_parent|wrap_content)" '
                      r'android:layout_height="(match_parent|wrap_content|48dp|0dp|0dp" android:layout_weight="1)"'
                      r'( android:padding="12dp")?( android:(text|hint)="\w+")?( android:src="@drawable/\w+")?/>$')
    ok = lambda m: m and (m.group(1) == 'wrap_content') == bool(m.group(6))     # only a pictured image wraps its width
    return body[-1:] == ['</LinearLayout>'] and all(ok(view.match(l)) for l in body[:-1])


# an image control's kind, by its id (the first line that fits), and the one placeholder picture of that kind
IMAGE = r'(?:android\.[\w.]*)?(?:AppCompat)?Image(?:View|Button)'
IMAGE_KINDS = [(r'clear', 'search_clear'), (r'close|cancel|fork|delete|(^|_)del(_|$)|message_operator', 'icon_close'),
               (r'back(?!ground)|title_?bar_left|topbar_left', 'btn_title_back'), (r'choose|select|_ok(_|$)', 'check_mark'),
               (r'(^|_)red(_|$)|active_status', 'icon_red_dot'), (r'arrow', 'icon_arrow_right'), (r'share', 'icon_share'),
               (r'loading', 'icon_loading'), (r'play|pause', 'ic_white_player_play'), (r'qq', 'img_qq'),
               (r'weixin|wechat', 'img_weixin'), (r'camera', 'icon_camera'), (r'empty|^no_', 'img_empty'),
               (r'fail', 'icon_new_load_fail'), (r'lock', 'icon_lock'),
               (r'^btn_(cut|filter|motion_filter|music|paster|time_effect|word)$', r'icon_tool_\1'),   # the video editor's tools
               (r'', 'img_default_loading')]     # a picture that the code loads, or that nothing loads: the loaders' default


def image_kind(i):
    for pattern, picture in IMAGE_KINDS:
        m = re.search(pattern, i)
        if m:
            return m.expand(picture)


def blank_images(srcs):
    """ids of the image views that the code taps or shows and gives no picture (../shared/blankimages' test)."""
    groups = collections.defaultdict(str)    # a class with its inner classes and its binding: one set of fields
    for p, s in srcs.items():
        if not p.startswith(ROOT + '/stubs/'):
            groups[os.path.join(os.path.dirname(p), os.path.basename(p).split('$')[0].split('_ViewBinding')[0].split('.')[0])] += s
    ID = r'R\.id\.(\w+)'
    tapped, shown, pictured = set(), set(), set()
    for java in groups.values():
        fields = collections.defaultdict(set)
        for f, i in re.findall(r'(\w+)\s*=\s*(?:\([\w.]+\)\s*)?[\w.()]*?findViewById\(\s*' + ID + r'\s*\)', java) \
                + re.findall(r'target\.(\w+)\s*=\s*Utils\.\w+\(\s*(?:source|view)\s*,\s*' + ID, java) \
                + [(f, i) for i, f in re.findall(r'@BindView\(\s*' + ID + r'\s*\)\s*(?:public\s+|protected\s+|private\s+)?[\w.<>]+\s+(\w+)', java)]:
            fields[f].add(i)
        ids_of = lambda names: set(i for f in names for i in fields.get(f, ()))
        tapped |= set(i for g in re.findall(r'@OnClick\(\s*\{?([^)]*)\)', java) for i in re.findall(ID, g))
        tapped |= set(re.findall(ID + r'\s*\)\s*\)?\s*\.setOnClickListener', java))
        tapped |= set(re.findall(r'findRequiredView\(\s*source\s*,\s*' + ID + r'\s*,\s*"[^"]*method', java))
        tapped |= ids_of(re.findall(r'\b(\w+)\.setOnClickListener', java))
        shown |= ids_of(re.findall(r'\b(\w+)\.setVisibility\(\s*(?:View\.)?VISIBLE\s*\)', java) + re.findall(r'\b(\w+)\.setVisibility\([^;]*\?', java))
        shown |= set(re.findall(ID + r'\s*\)\s*\)?\s*\.setVisibility', java))
        pictured |= set(re.findall(ID + r'\s*\)\s*\)?\s*\.(?:setImage|setBackground)', java))
        pictured |= ids_of(re.findall(r'\b(\w+)\.(?:setImage\w*|setBackground\w*)\(', java))
        pictured |= ids_of(re.findall(r'\w\([^;]*?\b(\w+)\s*[,)]', java))
        pictured |= set(re.findall(r'(?:[Ll]oad|[Dd]isplay|into|[Ss]how|[Ss]et)\w*\([^;]*?' + ID, java))
    return (tapped | shown) - pictured


def layout_head(row, fragment):
    """a row wraps its content; a fragment's own view fills its container (a comment tells ../shared/offscreen why)."""
    note = '<!-- a list row (an adapter or a popup inflates it into its parent): it wraps its content -->\n' if row else ''
    if fragment:
        note = '<!-- not a list row: %s.onCreateView inflates it into its container, which it fills -->\n' % fragment
    return ('<?xml version="1.0" encoding="utf-8"?>\n%s<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
            '    android:layout_width="match_parent" android:layout_height="%s" android:orientation="vertical">\n'
            % (note, 'wrap_content' if row else 'match_parent'))


def fills(t):
    return re.search(r'(RecyclerView|ListView|ViewPager|WebView|GridView|ScrollView)$', t) is not None


def bar(t):
    return re.search(r'\.TitleBar(White)?$', t) is not None


def view_xml(t, i, tap=False, weigh=False, text=None, box=False, pic=None):
    text = text or i
    if tap:
        t = 'TextView'
    h = 'match_parent' if fills(t) else 'wrap_content'
    if (t == 'View' and not tap) or re.search(r'Refresh\w*Layout$', t):
        h = '0dp'     # a plain View or an empty refresh layout measures as high as the room left: it would take it all
    if bar(t):
        h = '48dp'    # the bar's bottom line is aligned to its parent's bottom: as wrap_content it would fill the screen
    if h == 'match_parent' and weigh:
        h = '0dp" android:layout_weight="1'
    extra = ' android:padding="12dp"' if tap else ''
    extra += ' android:text="%s"' % text if re.search(r'(TextView|Button|CheckBox|RadioButton)$', t) else ''
    if re.search(r'EditText$', t):
        extra = ' android:hint="%s"' % text
    if pic:       # an image control shows its picture at the picture's size
        extra += ' android:src="@drawable/%s"' % pic
    line = '    <%s android:id="@+id/%s" android:layout_width="%s" android:layout_height="%s"%s/>\n' % (
        t, i, 'wrap_content' if pic else 'match_parent', h, extra)
    return line[:-3] + BOX % (i, t) if box else line

def methods(s):
    out, depth, start = [], 0, None
    for k, c in enumerate(s):
        if c == '{':
            depth += 1
            if depth == 2: start = k
        elif c == '}':
            if depth == 2 and start is not None:
                out.append(s[start:k])
            depth -= 1
    return out

def ids_in(p, s, qual):
    ids = {}
    ft = field_types(s)
    for m in re.finditer(r'\(\s*([A-Z][\w.]*(?:<[^<>()]*>)?)\s*\)\s*(?:[\w.]+\.)?(?:findViewById|getView|findView|\$)\(\s*(?:[\w.]+\.)?R\.(?:id|ViewIds)\.(\w+)', s):
        ids[m.group(2)] = qual(p, m.group(1))
    for m in re.finditer(r'findRequiredViewAsType\([^,]+,\s*(?:[\w.]+\.)?R\.(?:id|ViewIds)\.(\w+),[^;]*?,\s*([\w.]+)\.class', s):
        ids[m.group(1)] = qual(p, m.group(2))
    for m in re.finditer(r'castView\(\s*\w+\s*,\s*(?:[\w.]+\.)?R\.(?:id|ViewIds)\.(\w+)\s*,[^;]*?,\s*([\w.]+)\.class', s):
        ids[m.group(1)] = qual(p, m.group(2))
    for m in re.finditer(r'@BindView\(\s*(?:[\w.]+\.)?R\.(?:id|ViewIds)\.(\w+)\s*\)\s*(?:public\s+|protected\s+|private\s+)?([A-Z][\w.]*)', s):
        ids[m.group(1)] = qual(p, m.group(2))
    for m in re.finditer(r'(\w+)\s*=\s*(?:[\w.]+\.)?findViewById\(\s*(?:[\w.]+\.)?R\.(?:id|ViewIds)\.(\w+)', s):
        if m.group(2) not in ids and m.group(1) in ft:
            ids[m.group(2)] = qual(p, ft[m.group(1)])
    for m in re.finditer(r'\.(?:add|replace)\(\s*(?:[\w.]+\.)?R\.(?:id|ViewIds)\.(\w+)\s*,', s):
        ids[m.group(1)] = 'FrameLayout'
    for m in re.finditer(r'ContainerId\(\)\s*\{\s*return\s+(?:[\w.]+\.)?R\.(?:id|ViewIds)\.(\w+)', s):
        ids[m.group(1)] = 'FrameLayout'
    for m in re.finditer(r'\.(setText|setTextColor|setHint)\(\s*(?:[\w.]+\.)?R\.(?:id|ViewIds)\.(\w+)', s):
        ids.setdefault(m.group(2), 'TextView')
    for m in re.finditer(r'\.(setImageResource|setImageBitmap|setImageDrawable)\(\s*(?:[\w.]+\.)?R\.(?:id|ViewIds)\.(\w+)', s):
        ids.setdefault(m.group(2), 'ImageView')
    for m in re.finditer(r'R\.(?:id|ViewIds)\.(\w+)', s):
        ids.setdefault(m.group(1), 'View')
    return ids



# ---------------------------------------------------------------- manifest
BASES = {'activity': {'Activity', 'AppCompatActivity', 'FragmentActivity', 'ListActivity', 'PreferenceActivity', 'RxAppCompatActivity',
                      'RxActivity', 'RxFragmentActivity', 'TabActivity', 'ActionBarActivity'},
         'service': {'Service', 'IntentService'},
         'receiver': {'BroadcastReceiver', 'PushMessageReceiver', 'MzPushMessageReceiver', 'PushReceiver'},
         'provider': {'ContentProvider', 'FileProvider'}}


def manifest():
    """adds an entry for every concrete activity, service, receiver and provider class that the tree holds."""
    ext, fq = {}, {}
    for p, s in sources():
        s = strip_comments(s)
        pkg = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
        m = re.search(r'^(?:public\s+)?((?:abstract\s+|final\s+)*)class\s+(\w+)(?:<[^{]*?>)?\s+extends\s+([\w.]+)', s, re.M)
        if pkg and m and os.path.basename(p)[:-5] == m.group(2):
            name = pkg.group(1) + '.' + m.group(2)
            ext[name] = (m.group(3).split('.')[-1], 'abstract' in m.group(1))
            fq.setdefault(m.group(2), []).append(name)
    def kind(name, seen=()):
        base, _ = ext[name]
        for k, b in BASES.items():
            if base in b:
                return k
        for cand in fq.get(base, []):
            if cand not in seen:
                return kind(cand, seen + (name,))
        return None
    mf = ROOT + '/001_com/src/main/AndroidManifest.xml'
    s = open(mf, encoding='utf-8').read()
    add = []
    for name in sorted(ext):
        k = kind(name)
        if k and not ext[name][1] and ('"%s"' % name) not in s and not name.startswith('com.luck.picture.lib.PictureBase'):
            extra = ' android:authorities="%s"' % name if k == 'provider' else ''
            add.append('        <%s android:name="%s"%s />\n' % (k, name, extra))
    if add:
        s = s.replace('    </application>', ''.join(add) + '    </application>')
        open(mf, 'w', encoding='utf-8').write(s)
    print('manifest entries added:', len(add))


if __name__ == '__main__':
    main()
    manifest()
