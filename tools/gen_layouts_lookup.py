# Run from the repo root: python3 tools/gen_layouts_lookup.py
# For screens that inflate one layout and look views up by id (findViewById / ViewIds / R.id), writes
# that layout with those views and the types the code casts to. Only replaces gen_res placeholders;
# a file this script wrote before keeps its views (they have been edited since), and a row of a list
# (an item layout, or one that a view holder or adapter inflates) is as high as its content. Layouts
# written from bindings are left alone.
import re,os,glob
JAVA='src/main/java'; RES='src/main/res'
MARK='<!-- views looked up by '
PLACEHOLDER='<FrameLayout xmlns:android="http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent"\n    android:layout_height="match_parent"/>'
FW=('android.widget.','android.view.','android.webkit.')
ABSTRACT={'ViewGroup':'FrameLayout','CompoundButton':'CheckBox','AbsListView':'ListView','AdapterView':'ListView','AbsSeekBar':'SeekBar'}
vids={}
v=open(JAVA+'/app/feed/nav/ViewIds.java').read()
for n,r in re.findall(r'int (\w+) = R\.id\.(\w+);',v): vids[n]=r
def snake_ok(n): return n
def imports(s):
    m={}
    for imp in re.findall(r'^import\s+([\w.]+)(?:\s+as\s+\w+)?\s*;?\s*$',s,re.M): m[imp.split('.')[-1]]=imp
    return m
def resolve(t,imp):
    t=t.strip().rstrip('?')
    if '.' in t:
        for p in FW:
            if t.startswith(p) and t.count('.')==2: return t[len(p):]
        return t
    fq=imp.get(t)
    if fq:
        for p in FW:
            if fq.startswith(p): return ABSTRACT.get(t,t)
        return fq
    return ABSTRACT.get(t,t)
IDREF=r'(?:(?:social\.tsu\.android\.)?R\.id\.(\w+)|ViewIds\.(\w+))'
per_layout={}
for f in glob.glob(JAVA+'/**/*.*',recursive=True):
    if not f.endswith(('.kt','.java')): continue
    s=open(f,encoding='utf-8',errors='replace').read()
    if 'Binding' in os.path.basename(f): continue
    lays=set(re.findall(r'R\.layout\.(\w+)',s))
    if len(lays)!=1: continue
    lay=lays.pop(); imp=imports(s); found={}
    pats=[r'findViewById<([\w.]+)\??>\(\s*'+IDREF,
          r'\(([\w.]+)\)\s*\w*\.?findViewById\(\s*'+IDREF,
          r'findViewById\(\s*'+IDREF+r'\s*\)\s*as\??\s*([\w.]+)',
          r'(?:val|var)\s+\w+\s*:\s*([\w.]+)\??\s*=\s*[\w.?!]*findViewById\(\s*'+IDREF,
          r'findViewById\(\s*'+IDREF]
    for i,p in enumerate(pats):
        for m in re.finditer(p,s):
            g=m.groups()
            if i in (0,1,3): t,rid=g[0],g[1] or vids.get(g[2])
            elif i==2: rid,t=g[0] or vids.get(g[1]),g[2]
            else: rid,t=g[0] or vids.get(g[1]),'View'
            if not rid: continue
            if rid in found and found[rid]!='View': continue
            found[rid]=resolve(t,imp)
    # "x = view.findViewById(R.id.y)" with x declared elsewhere as "var x: Type"
    for m in re.finditer(r'(\w+)\s*=\s*[\w.?!]*findViewById\(\s*'+IDREF,s):
        rid=m.group(2) or vids.get(m.group(3))
        if not rid or found.get(rid,'View')!='View': continue
        dm=re.search(r'(?:val|var)\s+'+m.group(1)+r'\s*:\s*([\w.]+)',s)
        if dm: found[rid]=resolve(dm.group(1),imp)
    if found:
        d=per_layout.setdefault(lay,{'src':set(),'views':{},'row':'item' in lay.split('_')})
        d['src'].add(os.path.basename(f))
        d['row']|=bool(re.search(r'(Holder|Adapter)\.(kt|java)$',f) or 'onCreateViewHolder' in s)
        for k,t in found.items():
            if k not in d['views'] or d['views'][k]=='View': d['views'][k]=t
n=0
for lay,d in sorted(per_layout.items()):
    path=f'{RES}/layout/{lay}.xml'
    H='android:layout_height="%s"'%('wrap_content' if d['row'] else 'match_parent')
    if os.path.exists(path):
        old=open(path).read()
        if PLACEHOLDER not in old and MARK not in old: continue
        if MARK in old:
            r=re.search(r'<(?![?!])[^>]*>',old)  # the root's start tag
            new=old[:r.start()]+r.group().replace('android:layout_height="match_parent"',H)+old[r.end():]
            if new!=old: open(path,'w').write(new); n+=1
            continue
    out=['<?xml version="1.0" encoding="utf-8"?>',f'{MARK}{", ".join(sorted(d["src"]))} -->',
         '<LinearLayout\n    xmlns:android="http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent"\n    '+H+'\n    android:orientation="vertical">']
    for rid,t in d['views'].items():
        short=t.split('.')[-1]
        w='match_parent' if any(g in short for g in ('Layout','RecyclerView','Toolbar','Pager','ScrollView','CardView','Bar')) else 'wrap_content'
        a=[f'android:id="@+id/{rid}"',f'android:layout_width="{w}"','android:layout_height="wrap_content"']
        if short in ('TextView','Button','AppCompatTextView','MaterialButton','AppCompatButton'): a.append(f'android:text="{rid.replace("_"," ")}"')
        if short=='Guideline': a.append('android:orientation="horizontal"')
        out.append(f'    <{t}\n        '+'\n        '.join(a)+'/>')
    out.append('</LinearLayout>')
    open(path,'w').write('\n'.join(out)+'\n'); n+=1
print('layouts written',n,'of',len(per_layout))
