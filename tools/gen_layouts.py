# Writes res/layout/<name>.xml for each layout a binding class inflates/binds: the views (ids, types)
# Run from the repo root: python3 tools/gen_layouts.py
# the binding looks up. Only replaces gen_res placeholders; a file this script wrote before keeps its
# views (they have been edited since) and is only placed (place()).
import re,os,glob,sys
JAVA='src/main/java'; RES='src/main/res'
MARK='<!-- views from '
PLACEHOLDER='<FrameLayout xmlns:android="http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent"\n    android:layout_height="match_parent"/>'
FRAMEWORK_PKGS=('android.widget.','android.view.','android.webkit.')
ABSTRACT={'ViewGroup':'FrameLayout','CompoundButton':'CheckBox','AbsListView':'ListView','AdapterView':'ListView','AbsSeekBar':'SeekBar','ProgressBar':'ProgressBar'}
EDIT_TYPES=('EditText','TextInputEditText','ValidationTextInputEditText','PrivacyEditText','AppCompatEditText','PinchZoomEdittext')
files=glob.glob(JAVA+'/**/*Binding*.java',recursive=True)
src={f:open(f).read() for f in files}
# chat bindings name their resources through resources.Ids / resources.Layouts
_snake=lambda n: re.sub(r'([A-Z])',lambda m:'_'+m.group(1).lower(),n)
for f in src:
    src[f]=re.sub(r'\bLayouts\.(\w+)',lambda m:'R.layout.chat_item_'+_snake(m.group(1)),src[f])
    src[f]=re.sub(r'\bIds\.(\w+)',lambda m:'R.id.'+_snake(m.group(1)),src[f])
def imports(s):
    m={}
    for imp in re.findall(r'^import\s+([\w.]+)\s*;',s,re.M):
        m[imp.split('.')[-1]]=imp
    return m
def resolve(t,imp):
    t=t.strip()
    if '.' in t:
        for p in FRAMEWORK_PKGS:
            if t.startswith(p) and t.count('.')==2: return t[len(p):]
        return t
    fq=imp.get(t)
    if fq:
        for p in FRAMEWORK_PKGS:
            if fq.startswith(p): return ABSTRACT.get(t,t)
        return fq
    return ABSTRACT.get(t,t)
def short(t): return t.split('.')[-1]
# --- which class inflates which layout
cls_layout={}
for f,s in src.items():
    c=os.path.basename(f)[:-5]
    m=re.search(r'inflate\(\s*R\.layout\.(\w+)\s*,\s*parent\s*(,)?',s) or re.search(r'R\.layout\.(\w+)',s)
    if m: cls_layout[c]=(m.group(1), bool(re.search(r'inflater\.inflate\(R\.layout\.\w+, parent\);',s)))
# data-binding mapper: impl class -> (folder, layout)
mapper=open(JAVA+'/social/tsu/android/DataBinderMapperImpl.java').read()
impl_layout={}
for folder,lay,cls in re.findall(r'"(layout(?:-land)?)/(\w+)_0"\.equals\(tag\)\)\s*\{\s*return new (\w+)\(',mapper):
    impl_layout[cls]=(folder,lay)
layouts={}  # (folder,name) -> dict(root=type, rootid, views=[(id,type,extra)], merge, src)
def pair_inputs(views):
    # nest an edit text in the TextInputLayout whose id shares most words with it
    tils=[v for v in views if short(v['type'])=='TextInputLayout' and v.get('id')]
    edits=[v for v in views if short(v['type']) in EDIT_TYPES and v.get('id')]
    for t in tils:
        tw=set(t['id'].split('_'))-{'layout','input','til'}
        best=None;bs=0
        for e in edits:
            if e.get('parent'): continue
            ew=set(e['id'].split('_'))-{'edit','input','text','et','field'}
            sc=len(tw&ew)
            if sc>bs: best,bs=e,sc
        if best: best['parent']=t['id']
    # no shared words (or tagged views): the edit text right after the layout goes inside it
    for i,t in enumerate(views):
        if short(t['type'])!='TextInputLayout' or any(e.get('parent')==(t.get('id') or t.get('tag')) for e in views): continue
        if i+1<len(views) and short(views[i+1]['type']) in EDIT_TYPES and not views[i+1].get('parent'):
            views[i+1]['parent']=t.get('id') or t.get('tag')
def viewbinding(c,s,parse_only=False):
    lay,merge=cls_layout.get(c,(None,False))
    if not lay and not parse_only: return
    imp=imports(s)
    rootm=re.search(r'private final ([\w.]+) rootView;',s)
    roott=resolve(rootm.group(1),imp) if rootm else 'FrameLayout'
    m=re.search(r'return new '+c+r'\(\(([\w.]+)\) rootView',s)
    if m: roott=resolve(m.group(1),imp)
    views=[];rootid=None
    body=s[s.find('bind(@NonNull View rootView)'):] if 'bind(@NonNull View rootView)' in s else s
    last=None
    for m in re.finditer(r'(?:[\w.]+\.)?R\.id\.(\w+)|([\w.<>]+)\s+(\w+)\s*=\s*(?:\(([\w.]+)\)\s*)?(?:androidx\.viewbinding\.)?ViewBindings\.findChildViewById\(\s*rootView\s*,\s*(?:id\s*=\s*)?(?:(?:[\w.]+\.)?R\.id\.(\w+)|id)\s*\)',body):
        if m.group(1): last=m.group(1); continue
        rid=m.group(5) or last
        if not rid: continue
        t=m.group(4) or m.group(2); var=m.group(3)
        after=body[m.end():m.end()+400]
        inc=re.search(r'(\w+)\s+\w+\s*=\s*\1\.bind\(\s*'+var+r'\s*\)',after)
        if any(v['id']==rid for v in views): continue
        if inc and inc.group(1) in cls_layout:
            views.append({'id':rid,'type':'include','layout':cls_layout[inc.group(1)][0]}); continue
        if inc and JAVA+'/app/databinding/'+inc.group(1)+'.java' in src:
            # a binding with no layout of its own: its views go inside the container it binds
            rt,ch=viewbinding(inc.group(1),src[JAVA+'/app/databinding/'+inc.group(1)+'.java'],True)
            views.append({'id':rid,'type':rt,'kids':ch}); continue
        views.append({'id':rid,'type':resolve(t,imp)})
    # root with its own id: "Type x = (Type) rootView;"
    for m in re.finditer(r'([\w.]+)\s+(\w+)\s*=\s*\(\1\)\s*rootView;',s):
        # generated code names it after the id; find a matching R.id in the file
        var=m.group(2)
        snake=re.sub(r'([A-Z])',lambda x:'_'+x.group(1).lower(),var)
        ids=set(re.findall(r'R\.id\.(\w+)',s))
        if snake in ids: rootid=snake
    if parse_only: return roott,views
    layouts[('layout',lay)]={'root':roott,'rootid':rootid,'views':views,'merge':merge,'src':c,'tag':None}
def databinding(c,s):
    if c not in impl_layout: return
    folder,lay=impl_layout[c]
    base=re.search(r'extends (\w+)',s).group(1)
    bs=src.get(JAVA+'/app/databinding/'+base+'.java','')
    imp=imports(bs); imp.update(imports(s))
    slots={}
    for rid,n in re.findall(r'sViewsWithIds\.put\(R\.id\.(\w+),\s*(\d+)\)',s): slots[int(n)]=rid
    types={}
    for t,n in re.findall(r'\(([\w.]+)\)\s*bindings\[(\d+)\]',s): types[int(n)]=resolve(t,imp)
    n=int(re.search(r'mapBindings\([^,]+,\s*root,\s*(\d+)',s).group(1)) if re.search(r'mapBindings\([^,]+,\s*root,\s*(\d+)',s) else max(types)+1
    views=[]
    for i in range(1,n):
        t=types.get(i,'View')
        if i in slots: views.append({'id':slots[i],'type':t})
        else: views.append({'id':None,'tag':'binding_%d'%i,'type':t})
    layouts[(folder,lay)]={'root':types.get(0,'FrameLayout'),'rootid':None,'views':views,'merge':False,'src':c,'tag':'%s/%s_0'%(folder,lay)}
for f,s in src.items():
    c=os.path.basename(f)[:-5]
    if re.search(r'implements\s+(androidx\.viewbinding\.)?ViewBinding\b',s): viewbinding(c,s)
    elif c in impl_layout: databinding(c,s)
GROUPS=('Layout','ViewGroup','RecyclerView','ScrollView','Pager','Toolbar','CardView','Bar','Group')
def attrs(v,ind,first=False):
    a=[]
    if v.get('id'): a.append('android:id="@+id/%s"'%v['id'])
    if v.get('tag'): a.append('android:tag="%s"'%v['tag'])
    t=short(v['type'])
    w='match_parent' if any(g in t for g in ('Layout','RecyclerView','Toolbar','Pager','ScrollView','CardView','AppBar')) else 'wrap_content'
    a.append('android:layout_width="%s"'%w); a.append('android:layout_height="wrap_content"')
    if t=='Guideline': a.append('android:orientation="horizontal"')
    if t in ('TextView','AppCompatTextView','MaterialTextView','Button','MaterialButton','AppCompatButton') and v.get('id'): a.append('android:text="%s"'%v['id'].replace('_',' '))
    return a
# Children of a ConstraintLayout, FrameLayout (a card too), CoordinatorLayout or merge that no
# constraint, gravity or behavior places all sit in the top-left corner, over each other: they go one
# after another down a vertical LinearLayout inside the root (the root keeps its type, which the
# binding casts); a list or a video among them takes the height left (a video half a list's share),
# a plain View (a shade, a bar, a divider) is a line, and constraint helpers stay the root's children.
# A screen with no list or video among them scrolls. A row of a list (an item layout, or one that a
# view holder or adapter inflates) is as high as its content.
STACKING=('ConstraintLayout','FrameLayout','CardView','MaterialCardView','CoordinatorLayout','merge')
FILLS=dict.fromkeys(('RecyclerView','ViewPager','ViewPager2','ListView','ScrollView','NestedScrollView','WebView'),'1')
FILLS.update(VideoView='0.5',PlayerView='0.5')
HELPERS=('Group','Barrier','Guideline','Flow')
# a row whose root is a ConstraintLayout (its views all with ids) lays them side by side instead, a
# line at a time: a Flow that starts the next line where the views don't fit
FLOW='''    <androidx.constraintlayout.helper.widget.Flow
        android:layout_width="0dp"
        android:layout_height="wrap_content"
        app:constraint_referenced_ids="%s"
        app:flow_wrapMode="chain"
        app:flow_horizontalStyle="packed"
        app:flow_horizontalBias="0"
        app:flow_horizontalGap="8dp"
        app:layout_constraintStart_toStartOf="parent"
        app:layout_constraintEnd_toEndOf="parent"
        app:layout_constraintTop_toTopOf="parent"/>
'''
code={f:open(f,errors='replace').read() for f in glob.glob(JAVA+'/**/*.kt',recursive=True)+list(src)}
def is_row(name,cls):
    if 'item' in name.split('_'): return True
    b=re.sub(r'Impl$','',cls)
    return any((re.search(r'\bR\.layout\.'+name+r'\b',s) or re.search(r'\b'+b+r'\.inflate\(',s)) and
               os.path.basename(f)!=cls+'.java' and (re.search(r'(Holder|Adapter)\.(kt|java)$',f) or 'onCreateViewHolder' in s)
               for f,s in code.items())
def place(text,row):
    tags=list(re.finditer(r'<!--.*?-->|<[^>]*>',text,re.S))
    r=next(m for m in tags if not m.group().startswith(('<?','<!--')))
    head,rest=text[:r.end()],text[r.end():]
    if row: head=head[:r.start()]+r.group().replace('android:layout_height="match_parent"','android:layout_height="wrap_content"')
    root=r.group()[1:].split()[0].rstrip('/>').split('.')[-1]
    end=rest.rindex('</')
    kids=[]; depth=0; start=note=None  # (from, to, type, start tag), from the line of the comment before it
    for m in re.finditer(r'<!--.*?-->|<[^>]*>',rest[:end],re.S):
        t=m.group(); line=rest.rindex('\n',0,m.start())+1
        if t.startswith('<!--'):
            if depth==0 and note is None: note=line
            continue
        if t.startswith('</'): depth-=1
        else:
            if depth==0: start=(line if note is None else note,t); note=None
            if not t.endswith('/>'): depth+=1
        if depth==0 and start: kids.append((start[0],m.end(),start[1][1:].split()[0].rstrip('/>').split('.')[-1],start[1])); start=None
    stacked=[k for k in kids if k[2] not in HELPERS]
    if root not in STACKING or len(stacked)<2 or any(re.search(r'app:layout_(constraint|behavior)|android:layout_gravity',k[3]) for k in kids):
        return head+rest
    thin=lambda tag: tag.replace('android:layout_height="wrap_content"','android:layout_height="1dp"')
    ids=[re.search(r'android:id="@\+id/(\w+)"',k[3]) for k in stacked]
    if row and root=='ConstraintLayout' and all(ids):
        for a,e,t,tag in stacked:
            if t=='View': rest=rest.replace(tag,thin(tag),1)
        X='xmlns:android="http://schemas.android.com/apk/res/android"'
        if 'xmlns:app=' not in head: head=head.replace(X,X+'\n    xmlns:app="http://schemas.android.com/apk/res-auto"',1)
        end=rest.rindex('</')
        return head+rest[:end]+FLOW%','.join(i.group(1) for i in ids)+rest[end:]
    h='match_parent' if 'android:layout_height="match_parent"' in head[r.start():] else 'wrap_content'
    scroll=h=='match_parent' and not any(k[2] in FILLS for k in stacked)
    if scroll: h='wrap_content'
    body='\n    <LinearLayout\n        android:layout_width="match_parent"\n        android:layout_height="%s"\n        android:orientation="vertical">'%h
    for a,e,t,tag in stacked:
        block=rest[a:e]
        if h=='match_parent' and t in FILLS:
            block=block.replace(tag,re.sub(r'(\s*)android:layout_height="[^"]*"',r'\1android:layout_height="0dp"\1android:layout_weight="'+FILLS[t]+'"',tag,1),1)
        if t=='View': block=block.replace(tag,thin(tag),1)
        body+='\n'+re.sub(r'(?m)^(?=.)','    ',block)
    body+='\n    </LinearLayout>'
    if scroll:
        body='\n    <ScrollView\n        android:layout_width="match_parent"\n        android:layout_height="match_parent">'+re.sub(r'(?m)^(?=.)','    ',body)+'\n    </ScrollView>'
    for a,e,t,tag in kids:
        if t in HELPERS: body+='\n'+rest[a:e]
    return head+body+'\n'+rest[end:]
def write(key,L):
    folder,name=key
    path=f'{RES}/{folder}/{name}.xml'
    if os.path.exists(path):
        old=open(path).read()
        if PLACEHOLDER not in old and MARK not in old: return False
        if MARK in old:
            new=place(old,is_row(name,L['src']))
            if new!=old: open(path,'w').write(new)
            return new!=old
    os.makedirs(os.path.dirname(path),exist_ok=True)
    views=L['views']; pair_inputs(views)
    out=['<?xml version="1.0" encoding="utf-8"?>',f'{MARK}{L["src"]} -->']
    NS='xmlns:android="http://schemas.android.com/apk/res/android"'
    if L['merge']:
        out.append(f'<merge {NS}>'); end='</merge>'; ind='    '
    else:
        ra=[NS]
        if L['rootid']: ra.append('android:id="@+id/%s"'%L['rootid'])
        if L['tag']: ra.append('android:tag="%s"'%L['tag'])
        ra+= ['android:layout_width="match_parent"','android:layout_height="match_parent"']
        if short(L['root']) in ('LinearLayout','LinearLayoutCompat'): ra.append('android:orientation="vertical"')
        out.append('<%s\n    %s>'%(L['root'],'\n    '.join(ra))); end='</%s>'%L['root']; ind='    '
    children={}
    for v in views:
        if v.get('parent'): children.setdefault(v['parent'],[]).append(v)
    children_key=lambda v: v.get('id') or v.get('tag')
    def emit(v,ind):
        if v['type']=='include':
            out.append(f'{ind}<include android:id="@+id/{v["id"]}" layout="@layout/{v["layout"]}"/>'); return
        a=attrs(v,ind); ch=children.get(v.get('id') or v.get('tag'),[])+v.get('kids',[])
        sep='\n'+ind+'    '
        if ch:
            out.append(f'{ind}<{v["type"]}{sep}{sep.join(a)}>')
            for c in ch: emit(c,ind+'    ')
            out.append(f'{ind}</{v["type"]}>')
        else:
            out.append(f'{ind}<{v["type"]}{sep}{sep.join(a)}/>')
    scroll=short(L['root']) in ('ScrollView','NestedScrollView','HorizontalScrollView')
    if scroll:
        out.append(ind+'<LinearLayout\n'+ind+'    android:layout_width="match_parent"\n'+ind+'    android:layout_height="wrap_content"\n'+ind+'    android:orientation="vertical">'); ind2=ind+'    '
    else: ind2=ind
    for v in views:
        if v.get('parent'): continue
        emit(v,ind2)
    if scroll: out.append(ind+'</LinearLayout>')
    out.append(end)
    open(path,'w').write(place('\n'.join(out)+'\n',is_row(name,L['src']))); return True
n=0
for k,L in sorted(layouts.items()):
    if write(k,L): n+=1
print('layouts written',n,'of',len(layouts))
