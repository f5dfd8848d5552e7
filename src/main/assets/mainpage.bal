# The MainPage layout: name type parent [key=value ...], in z-order (see LayoutBuilder).
panel1 Panel root color=#FFECEFF1 visible=false
button1 Button panel1 typeface=fontawesome-webfont.ttf
button2 Button panel1 text=EXIT textsize=9
label1 Label panel1 textcolor=#FFD32F2F typeface=fontawesome-webfont.ttf
label2 Label panel1 textcolor=#FF212121
anotherprogressbar1 anotherprogressbar panel1 color=#FFCFD8DC textcolor=#FF000000 typeface=fontawesome-webfont.ttf
imageview2 ImageView panel1
panel2 Panel panel1
imageview3 ImageView panel1
panel3 Panel panel1
panel10 Panel root color=#FFFFF3E0 visible=false
label10 Label panel10 textsize=24 textcolor=#FF212121
checkbox1 CheckBox panel10
checkbox2 CheckBox panel10
checkbox3 CheckBox panel10
button10 Button panel10
button11 Button panel10
panel20 Panel root color=#FFE8F5E9 visible=false
imageview20 ImageView panel20 color=#FF1565C0
label20 Label panel20 textsize=28 textcolor=#FF1B5E20
button20 Button panel20 textsize=22
button21 Button panel20 text=SETTINGS
button22 Button panel20
madewithlove1 madewithlove panel20 left=0 top=300 width=320 height=40 textcolor=#FF212121
panel30 Panel root color=#FFFFEBEE visible=false
label30 Label panel30 textsize=24 textcolor=#FFB71C1C
label31 Label panel30 text=! textsize=128 textcolor=#FFB71C1C
button30 Button panel30
button31 Button panel30
panel40 Panel root color=#FFFFFDE7 visible=false
label40 Label panel40 textsize=24 textcolor=#FF212121
label41 Label panel40 textsize=20 textcolor=#FF2E7D32
imageview40 ImageView panel40 color=#FFFFC107
label42 Label panel40 text=* textsize=128 textcolor=#FFE65100
button40 Button panel40
panel50 Panel root visible=false
