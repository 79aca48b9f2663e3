#!/usr/bin/env python3
"""Finds the app files that compile today and writes the rest into the excludes block of 001_com/pom.xml
(a whole folder as one pattern where none of its files compiles). Run after `mvn -q -pl libs,stubs install` and
aapt (target/generated-sources/r):  python3 build-tools/fixpoint.py CLASSPATH_FILE
It compiles the candidates with javac, drops every file with an error, and repeats until the rest compiles clean."""
import os, re, subprocess, sys, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = ROOT + '/001_com/src/main/java'
POM = ROOT + '/001_com/pom.xml'
MIPUSH = ROOT + '/002_mipush/src/main/java/com/evmebex/im/mipush/'
FROM_002 = ['MiUtil.java', 'MiPushBridgeImpl.java', 'XiaoMiMessageReceiver.java', 'MiPushConfigKey.java']
LEFT_OUT = []   # classes that stay out for good (README names them), as paths relative to SRC


def main():
    cp = open(sys.argv[1]).read().strip()
    gen = ROOT + '/001_com/target/generated-sources/r'
    files = []
    for dp, _, fn in os.walk(SRC):
        for f in fn:
            if f.endswith('.java'):
                rel = os.path.relpath(os.path.join(dp, f), SRC)
                if rel.startswith('com/evmebex/im/mipush/') and f in FROM_002[:3] or rel in LEFT_OUT:
                    continue
                files.append(rel)
    gens = [os.path.join(dp, f) for dp, _, fn in os.walk(gen) for f in fn if f.endswith('.java')]
    cand = set(files)
    m002 = set(FROM_002)
    out = '/tmp/fixpoint-out'
    while True:
        args = [os.path.join(SRC, f) for f in sorted(cand)] + [MIPUSH + f for f in sorted(m002)] + gens
        open('/tmp/fixpoint-args', 'w').write('\n'.join(args))
        p = subprocess.run(['javac', '-J-Xmx8g', '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '1000000', '-proc:none', '-nowarn',
                            '-encoding', 'UTF-8', '-implicit:none', '-d', out, '-cp', cp, '@/tmp/fixpoint-args'],
                           capture_output=True, text=True)
        bad = {os.path.relpath(m, SRC) for m in re.findall(r'^(/\S+\.java):\d+: error:', p.stderr, re.M)}
        m002 -= {os.path.basename(b) for b in bad if '002_mipush' in b}
        bad_outside = [b for b in bad if b.startswith('..') and '002_mipush' not in b]
        if bad_outside:
            print('errors outside 001_com (must be fixed, not excluded):', bad_outside[:10])
            print(p.stderr[:3000])
            sys.exit(1)
        print('candidates %d, failing %d' % (len(cand), len(bad)))
        if not bad:
            break
        cand -= bad
    write_excludes(set(files) - cand, set(files), m002)
    print('compiling: %d of %d' % (len(cand), len(files)))


def write_excludes(out, allf, m002):
    # fold: a folder whose files (and sub-folders) are all out becomes dir/**
    dirs = collections.defaultdict(set)
    for f in allf:
        d = os.path.dirname(f)
        while True:
            dirs[d].add(f)
            if not d:
                break
            d = os.path.dirname(d)
    pats, covered = [], set()
    for d in sorted(dirs, key=lambda x: (x.count('/'), x)):
        if d and dirs[d] <= out and not any(d.startswith(c + '/') for c in covered):
            covered.add(d)
            pats.append(d + '/**')
    for f in sorted(out):
        if not any(f.startswith(c + '/') for c in covered):
            pats.append(f)
    block = ''.join('            <exclude>%s</exclude>\n' % p for p in pats)
    s = open(POM).read()
    s = re.sub(r'(<!-- BEGIN not-yet-compiling[^\n]*\n)(.*?)(\s*<!-- END not-yet-compiling -->)',
               lambda m: m.group(1) + block.rstrip('\n') + m.group(3), s, flags=re.S)
    args = ''.join('            <arg>${mipush}/%s</arg>\n' % f for f in sorted(m002))
    s = re.sub(r'(<!-- BEGIN 002_mipush[^\n]*\n)(.*?)(\s*<!-- END 002_mipush -->)',
               lambda m: m.group(1) + args.rstrip('\n') + m.group(3), s, flags=re.S)
    open(POM, 'w').write(s)
    print('%d exclude patterns; 002_mipush files built: %s' % (len(pats), sorted(m002)))


if __name__ == '__main__':
    main()
